package com.dradalix;

import com.facebook.appevents.AppEventsConstants;

import java.lang.reflect.Field;

/**
 * Resolves AppEventsConstants fields by name at run time.
 */
public class ViFacebookHelper {

    // Function that gets a constant by name and searches in AppEventsConstants
    public static String getConstantValue(String constantName) {
        // An unknown name or inaccessible field gives null. A non-String static field raises
        // ClassCastException, which this catch does not cover.
        try {
            // Get the field by its name
            Field field = AppEventsConstants.class.getDeclaredField(constantName);

            // Make it accessible in case it's private
            field.setAccessible(true);

            // Return the static value of the field
            return (String) field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            System.err.println("Error getting Facebook constant: " + constantName);
            e.printStackTrace();
            return null;
        }
    }

    // Example usage for common events
    public static String getPurchaseEvent() {
        // Names must match the field name exactly, including case.
        return getConstantValue("EVENT_NAME_PURCHASED");
    }

    public static String getStartTrialEvent() {
        return getConstantValue("EVENT_NAME_START_TRIAL");
    }

    public static String getSubscribeEvent() {
        return getConstantValue("EVENT_NAME_SUBSCRIBE");
    }

    public static String getAddToCartEvent() {
        return getConstantValue("EVENT_NAME_ADDED_TO_CART");
    }

    // Main method for testing
    public static void main(String[] args) {
        System.out.println("Purchase Event: " + getPurchaseEvent());
        System.out.println("Custom Constant: " + getConstantValue("EVENT_NAME_CONTACT"));
    }
}
