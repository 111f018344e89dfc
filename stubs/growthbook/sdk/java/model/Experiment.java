// Stand-in for the GrowthBook Java SDK's Experiment (the SDK is not served here).
package growthbook.sdk.java.model;

public class Experiment<ValueType> {
    private final String key;

    public Experiment(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
