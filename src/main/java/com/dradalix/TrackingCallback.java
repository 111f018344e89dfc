package com.dradalix;

/**
 * Callback interface for experiment tracking events
 */
public interface TrackingCallback {
    /**
     * Runs on whichever thread the GrowthBook client reports the exposure from.
     */
    void onTrack(TrackingPayload payload);
}
