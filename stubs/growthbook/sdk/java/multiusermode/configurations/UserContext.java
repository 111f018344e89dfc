// Stand-in for the GrowthBook Java SDK's UserContext (the SDK is not served here): the user's
// attributes as a JSON object.
package growthbook.sdk.java.multiusermode.configurations;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class UserContext {
    private final JsonObject attributes;

    private UserContext(JsonObject attributes) {
        this.attributes = attributes;
    }

    public JsonObject getAttributes() {
        return attributes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String attributesJson = "{}";

        public Builder attributesJson(String attributesJson) {
            this.attributesJson = attributesJson;
            return this;
        }

        public UserContext build() {
            return new UserContext(JsonParser.parseString(attributesJson).getAsJsonObject());
        }
    }
}
