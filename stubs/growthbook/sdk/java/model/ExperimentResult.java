// Stand-in for the GrowthBook Java SDK's ExperimentResult (the SDK is not served here).
package growthbook.sdk.java.model;

public class ExperimentResult<ValueType> {
    private final String featureId;
    private final Integer variationId;
    private final ValueType value;

    public ExperimentResult(String featureId, Integer variationId, ValueType value) {
        this.featureId = featureId;
        this.variationId = variationId;
        this.value = value;
    }

    public String getFeatureId() {
        return featureId;
    }

    public Integer getVariationId() {
        return variationId;
    }

    public ValueType getValue() {
        return value;
    }
}
