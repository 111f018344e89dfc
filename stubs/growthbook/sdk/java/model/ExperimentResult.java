// Stand-in for the GrowthBook Java SDK's ExperimentResult (the SDK is not served here).
package growthbook.sdk.java.model;

public class ExperimentResult<ValueType> {
    private final String featureId;
    private final Integer variationId;

    public ExperimentResult(String featureId, Integer variationId) {
        this.featureId = featureId;
        this.variationId = variationId;
    }

    public String getFeatureId() {
        return featureId;
    }

    public Integer getVariationId() {
        return variationId;
    }
}
