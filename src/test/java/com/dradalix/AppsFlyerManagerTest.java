/*
 * Checks the calls that AppsFlyerManager makes on the SDK, read back in order from messages under
 * the AppsFlyerLib tag: init with the dev key, waitForCustomerUserId, start, then the logged
 * event. It also checks that the install id is non-empty and that a second manager built on the
 * application context reads the same id.
 */
package com.dradalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerManagerTest {
    @Test
    public void startsLogsEventsAndKeepsOneIdPerInstall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppsFlyerManager manager = new AppsFlyerManager(activity);
        manager.initialize();
        manager.logEvent("lesson_done", Collections.singletonMap("lesson", 4));

        List<String> sdk = ShadowLog.getLogsForTag("AppsFlyerLib").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        assertEquals(List.of("init YOUR_APPSFLYER_DEV_KEY", "waitForCustomerUserId true", "start",
                "logEvent lesson_done {lesson=4}"), sdk);

        String uid = manager.getAppsFlyerUID();
        assertFalse(uid.isEmpty());
        // A new manager on the application context must return the same id, so the id belongs to
        // the install, not to one manager instance.
        assertEquals(uid, new AppsFlyerManager(activity.getApplicationContext()).getAppsFlyerUID());
    }
}
