/*
 * Checks that ViFacebookHelper resolves Facebook SDK event names by constant name. The named
 * getters for purchase, trial, subscribe and add-to-cart must equal the AppEventsConstants values,
 * and an unknown constant name must give null.
 */
package com.dradalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.facebook.appevents.AppEventsConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViFacebookHelperTest {
    @Test
    public void resolvesTheSdkEventNamesAsTheApp() {
        // Confirms the test application carries the app's package name before any lookup runs.
        assertEquals("app.dradalix.bessia", RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(AppEventsConstants.EVENT_NAME_PURCHASED, ViFacebookHelper.getConstantValue("EVENT_NAME_PURCHASED"));
        assertEquals(AppEventsConstants.EVENT_NAME_PURCHASED, ViFacebookHelper.getPurchaseEvent());
        assertEquals(AppEventsConstants.EVENT_NAME_START_TRIAL, ViFacebookHelper.getStartTrialEvent());
        assertEquals(AppEventsConstants.EVENT_NAME_SUBSCRIBE, ViFacebookHelper.getSubscribeEvent());
        assertEquals(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, ViFacebookHelper.getAddToCartEvent());
    }

    @Test
    public void unknownNameGivesNull() {
        assertNull(ViFacebookHelper.getConstantValue("EVENT_NAME_NOT_THERE"));
    }
}
