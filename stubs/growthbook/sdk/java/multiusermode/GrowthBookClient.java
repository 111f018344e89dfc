// Stand-in for the GrowthBook Java SDK's multi-user client (the SDK is not served here). It
// fetches {apiHost}/api/features/{clientKey} and evaluates each feature for a user: the first rule
// that applies wins, a "force" rule whose "condition" attributes equal the user's, or an experiment
// rule whose variation comes from a hash of the user's hashAttribute and is reported to the
// tracking callback; otherwise the feature's defaultValue.
package growthbook.sdk.java.multiusermode;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import growthbook.sdk.java.model.Experiment;
import growthbook.sdk.java.model.ExperimentResult;
import growthbook.sdk.java.multiusermode.configurations.Options;
import growthbook.sdk.java.multiusermode.configurations.UserContext;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Feature rules are evaluated with only a small part of the real SDK's logic, so results match
 * GrowthBook's only for plain attribute conditions, forced values and weighted splits.
 */
public class GrowthBookClient {
    private static final String TAG = "GrowthBookClient";

    private final Options options;
    private final Gson gson = new Gson();
    private volatile JsonObject features = new JsonObject();

    public GrowthBookClient(Options options) {
        this.options = options;
    }

    public boolean initialize() {
        refreshFeature();
        return true;
    }

    public void refreshFeature() {
        String host = options.getApiHost().replaceAll("/+$", "");
        String url = host + "/api/features/" + options.getClientKey();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                }
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    features = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("features");
                }
            } finally {
                connection.disconnect();
            }
            Log.d(TAG, "loaded " + features.size() + " features from " + url);
        } catch (IOException e) {
            throw new IllegalStateException("Could not load features from " + url, e);
        }
    }

    public <V> V getFeatureValue(String id, V defaultValue, Class<V> type, UserContext userContext) {
        JsonElement value = evaluate(id, userContext);
        return value == null || value.isJsonNull() ? defaultValue : gson.fromJson(value, type);
    }

    public boolean isOn(String id, UserContext userContext) {
        JsonElement value = evaluate(id, userContext);
        if (value == null || value.isJsonNull()) {
            return false;
        }
        if (value.isJsonPrimitive()) {
            String text = value.getAsString();
            return !text.isEmpty() && !text.equals("false") && !(value.getAsJsonPrimitive().isNumber() && value.getAsDouble() == 0);
        }
        return true;
    }

    private JsonElement evaluate(String id, UserContext userContext) {
        JsonObject feature = features.getAsJsonObject(id);
        if (feature == null) {
            return null;
        }
        JsonObject attributes = userContext.getAttributes();
        JsonArray rules = feature.getAsJsonArray("rules");
        if (rules != null) {
            for (JsonElement element : rules) {
                JsonObject rule = element.getAsJsonObject();
                if (!conditionMatches(rule.getAsJsonObject("condition"), attributes)) {
                    continue;
                }
                if (rule.has("force")) {
                    return rule.get("force");
                }
                if (rule.has("variations")) {
                    JsonElement value = runExperiment(id, rule, attributes, userContext);
                    if (value != null) {
                        return value;
                    }
                }
            }
        }
        return feature.get("defaultValue");
    }

    private static boolean conditionMatches(JsonObject condition, JsonObject attributes) {
        if (condition == null) {
            return true;
        }
        for (Map.Entry<String, JsonElement> entry : condition.entrySet()) {
            // An entry must equal the attribute as a whole JSON value, so an operator object such
            // as one keyed $in matches only an identical object; the real SDK evaluates these
            // MongoDB-style operators.
            if (!entry.getValue().equals(attributes.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private JsonElement runExperiment(String featureId, JsonObject rule, JsonObject attributes, UserContext userContext) {
        String hashAttribute = rule.has("hashAttribute") ? rule.get("hashAttribute").getAsString() : "id";
        JsonElement hashValue = attributes.get(hashAttribute);
        if (hashValue == null || hashValue.isJsonNull() || hashValue.getAsString().isEmpty()) {
            return null;
        }
        String key = rule.has("key") ? rule.get("key").getAsString() : featureId;
        JsonArray variations = rule.getAsJsonArray("variations");
        double coverage = rule.has("coverage") ? rule.get("coverage").getAsDouble() : 1.0;
        // Buckets always use the version-1 formula, FNV-1a of value plus key mod 1000; the rule's
        // seed, hashVersion, namespace and ranges are ignored here, though the real SDK honours
        // them.
        double bucket = (fnv1a32(hashValue.getAsString() + key) % 1000) / 1000.0;
        double start = 0;
        for (int i = 0; i < variations.size(); i++) {
            double weight = rule.has("weights") ? rule.getAsJsonArray("weights").get(i).getAsDouble() : 1.0 / variations.size();
            double end = start + coverage * weight;
            if (bucket >= start && bucket < end) {
                JsonElement value = variations.get(i);
                if (options.getTrackingCallBackWithUser() != null) {
                    options.getTrackingCallBackWithUser().onTrack(new Experiment<>(key),
                            new ExperimentResult<>(featureId, i), userContext);
                }
                return value;
            }
            start += weight;
        }
        return null;
    }

    private static long fnv1a32(String text) {
        long hash = 0x811c9dc5L;
        for (int i = 0; i < text.length(); i++) {
            hash ^= text.charAt(i);
            hash = (hash * 0x01000193L) & 0xffffffffL;
        }
        return hash;
    }
}
