/*
 * Wraps the AppsFlyer SDK singleton around the application context. initialize() sets the key,
 * turns on waiting for a customer user id and starts the SDK, while logEvent() and
 * getAppsFlyerUID() go through the same singleton.
 */
package com.dradalix;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsFlyerManager {

    private Context context;

    public AppsFlyerManager(Context context) {
        // The application context is kept instead of the one passed in, so holding it here cannot
        // keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public void initialize() {
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        instance.init("YOUR_APPSFLYER_DEV_KEY", null, context);
        instance.waitForCustomerUserId(true);
        instance.start(context);
    }

    public void logEvent(String event_name, Map<String, Object> eventValues) {
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        instance.logEvent(context, event_name, eventValues);
    }

    public String getAppsFlyerUID() {
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        return instance.getAppsFlyerUID(context);
    }
}
