/*
 * Immutable carrier for one experiment exposure, built in GrowthBookManager's tracking hook from
 * the feature id, experiment key and variation id.
 */
package com.dradalix;

public class TrackingPayload {
    public final String featureId;
    public final String experimentKey;
    public final Integer variationId;

    public TrackingPayload(String featureId, String experimentKey, Integer variationId) {
        this.featureId = featureId;
        this.experimentKey = experimentKey;
        this.variationId = variationId;
    }
}
