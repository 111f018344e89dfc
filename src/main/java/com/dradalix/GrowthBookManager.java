/*
 * Holds one process-wide GrowthBook feature-flag client and the user attributes used to target it.
 * initialize() checks the host and key, builds a client whose tracking hook forwards experiment
 * exposures as TrackingPayload objects, and loads it on a background thread that marks the manager
 * ready after a fixed wait. Until that flag is set, the getFeatureValue overloads return the
 * caller's default and isFeatureEnabled returns false; after it, they evaluate against a
 * UserContext serialized from the current attributes. setAttributes and setAttribute swap in fresh
 * maps, clearCache refreshes features in the background, and destroy resets the state so
 * initialize can run again.
 */
package com.dradalix;

import android.util.Log;

import com.google.gson.Gson;

import growthbook.sdk.java.model.Experiment;
import growthbook.sdk.java.model.ExperimentResult;
import growthbook.sdk.java.multiusermode.GrowthBookClient;
import growthbook.sdk.java.multiusermode.configurations.Options;
import growthbook.sdk.java.multiusermode.configurations.UserContext;
import growthbook.sdk.java.multiusermode.usage.TrackingCallbackWithUser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GrowthBookManager {
    private static final String TAG = "GrowthBookManager";
    /**
     * Fixed wait in milliseconds after client.initialize() returns and before the manager counts
     * itself ready, so initialize's callback fires no sooner than this after the load thread
     * starts.
     */
    private static final int INITIALIZATION_TIMEOUT_MS = 2000;

    /**
     * Lazily created singleton, volatile so the double-checked locking in getInstance hands other
     * threads a fully constructed object.
     */
    private static volatile GrowthBookManager instance;
    /**
     * Private monitor used only to create the singleton, separate from the instance monitor that
     * the synchronized methods lock.
     */
    private static final Object lock = new Object();

    /**
     * Current client, or null before initialize and after destroy. It is volatile because lookups
     * and clearCache read it without locking. It is assigned before the background load finishes,
     * so getClient can return a client that is still loading.
     */
    private volatile GrowthBookClient gb;
    /**
     * Set true only by the background load, and only when its client is still current; every
     * feature lookup returns its fallback while this is false.
     */
    private final AtomicBoolean isInitialized = new AtomicBoolean(false);
    /**
     * Targeting attributes, replaced as a whole rather than edited in place so buildUserContext
     * serializes a stable map. Null and empty both give an empty context.
     */
    private volatile Map<String, String> attributes;

    // Public method to access the single instance
    public static GrowthBookManager getInstance() {
        Log.d(TAG, "getInstance() called");

        // The unlocked check skips the lock once the instance exists, and the second check under
        // the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    Log.d(TAG, "Creating new GrowthBookManager instance");
                    instance = new GrowthBookManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private GrowthBookManager() {
        Log.d(TAG, "GrowthBookManager constructor called");
    }
    /**
     * Initialize the GrowthBook instance with configuration
     *
     * @param apiHost GrowthBook API host URL
     * @param clientKey GrowthBook client key
     * @param attributes User attributes used for feature flag targeting
     * @param callback Callback to be invoked when initialization completes
     */
    public synchronized void initialize(String apiHost, String clientKey, Map<String, String> attributes,
                                        InitializationCallback callback, TrackingCallback trackingCallback) {
        // This log reports the client key only as present or absent, not its value.
        Log.d(TAG, "initialize() called with apiHost: " + (apiHost != null ? apiHost : "null") + ", clientKey: " + (clientKey != null ? "[PRESENT]" : "null") + ", attributes: " + (attributes != null ? attributes.size() + " items" : "null"));

        // Check if already initialized
        if (isInitialized.get()) {
            // A finished initialization is reported as success without rebuilding. A load that is
            // still running leaves the flag false, so a second call made then builds and starts
            // another client.
            Log.w(TAG, "GrowthBook already initialized, skipping initialization");
            if (callback != null) {
                callback.onComplete(true);
            }
            return;
        }

        // Validate input parameters
        if (apiHost == null || apiHost.trim().isEmpty()) {
            // A null or blank host or key fails at once through the callback on the calling
            // thread, leaving any earlier client and attributes as they were.
            Log.e(TAG, "Invalid apiHost provided: " + apiHost);
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        if (clientKey == null || clientKey.trim().isEmpty()) {
            Log.e(TAG, "Invalid clientKey provided");
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        // Set attributes. The map is copied, as in setAttributes, so setAttribute never changes
        // the caller's map.
        this.attributes = attributes != null ? new HashMap<>(attributes) : null;

        // Anything thrown while building the options, the client or the thread reaches the outer
        // catch, which reports failure on the calling thread. Errors during loading are reported
        // from the background thread instead.
        try {
            Log.d(TAG, "Building GrowthBook options");
            
            // Initialize GrowthBook options
            Options options = Options.builder()
                    .apiHost(apiHost.trim())
                    .clientKey(clientKey.trim())
                    .trackingCallBackWithUser(new TrackingCallbackWithUser() {
                        // Called by the client when it records an experiment exposure. Each
                        // exposure is flattened into a TrackingPayload of feature id, experiment
                        // key and variation id for the caller's TrackingCallback, and dropped when
                        // no callback was given.
                        @Override
                        public <ValueType> void onTrack(Experiment<ValueType> experiment,
                                                        ExperimentResult<ValueType> experimentResult,
                                                        UserContext userContext) {
                            if (trackingCallback != null) {
                                trackingCallback.onTrack(new TrackingPayload(
                                        experimentResult.getFeatureId(),
                                        experiment.getKey(),
                                        experimentResult.getVariationId()
                                ));
                            }
                        }
                    })
                    .build();

            Log.d(TAG, "Creating GrowthBook client");
            
            // Initialize the GrowthBook instance
            GrowthBookClient client = new GrowthBookClient(options);
            // Published before loading starts. The background thread later compares gb with its
            // own client to learn whether destroy or another initialize replaced it in the
            // meantime.
            gb = client;

            Log.d(TAG, "Starting background initialization thread");
            
            // Start initialization in a background thread
            new Thread(() -> {
                // Stays false unless the wait completes and this client is still current, so every
                // exception path passes false to the callback in finally.
                boolean success = false;
                try {
                    Log.d(TAG, "Background thread: Initializing GrowthBook client");
                    // Loads the client on this thread rather than the caller's. A throw here skips
                    // the wait and goes to the generic catch.
                    client.initialize();

                    Log.d(TAG, "Background thread: Waiting " + INITIALIZATION_TIMEOUT_MS + "ms for initialization");
                    // Give the client a fixed time to load features
                    Thread.sleep(INITIALIZATION_TIMEOUT_MS);

                    // Success here means only that client.initialize() returned without throwing,
                    // the wait ran out and no destroy or later initialize replaced this client.
                    synchronized (GrowthBookManager.this) {
                        // Locking the manager orders this check against destroy and initialize,
                        // which are synchronized. If either has swapped gb since, the flag is left
                        // false. Example: initialize builds client A, destroy runs within 2000 ms,
                        // and A's thread then finds gb null and reports false.
                        success = gb == client;
                        isInitialized.set(success);
                    }
                    Log.i(TAG, "Background thread: GrowthBook initialization " + (success ? "completed successfully" : "dropped, the client was replaced"));

                } catch (InterruptedException e) {
                    Log.e(TAG, "Background thread: Initialization interrupted", e);
                    // sleep clears the interrupt status when it throws, so it is set again to keep
                    // the interruption visible.
                    isInitialized.set(false);
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    Log.e(TAG, "Background thread: Error during initialization", e);
                    isInitialized.set(false);
                } finally {
                    // Runs on every path of the background thread, so the callback fires once per
                    // started load, on that thread rather than the caller's.
                    if (callback != null) {
                        callback.onComplete(success);
                    }
                }
            }).start();

        } catch (Exception e) {
            Log.e(TAG, "Error creating GrowthBook client", e);
            isInitialized.set(false);
            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }
    /**
     * Get the GrowthBook client instance
     */
    public GrowthBookClient getClient() {
        // Returns the current client even while it is loading or after a failed load, unlike the
        // lookups, which check the initialized flag first.
        Log.d(TAG, "getClient() called, initialized: " + isInitialized.get());
        return gb;
    }
    /**
     * Update the user attributes
     */
    public synchronized void setAttributes(Map<String, String> attributes) {
        Log.d(TAG, "setAttributes() called with: " + (attributes != null ? attributes.size() + " items" : "null"));

        // A null map clears the attributes to an empty map rather than null. Lookups treat both
        // the same, as an empty context.
        if (attributes == null) {
            Log.w(TAG, "Null attributes provided, clearing current attributes");
            this.attributes = new HashMap<>();
            return;
        }

        // Copied so later changes to the caller's map never reach targeting, and setAttribute
        // never writes into the caller's map.
        this.attributes = new HashMap<>(attributes);
        Log.d(TAG, "Attributes updated successfully with " + this.attributes.size() + " items");
    }

    /**
     * Update a single user attribute; a null value removes it
     */
    public synchronized void setAttribute(String key, String value) {
        Log.d(TAG, "setAttribute() called with key: '" + key + "', value: '" + value + "'");

        // Keys are trimmed, so " country " and "country" address the same entry. Blank or null
        // keys are ignored.
        if (key == null || key.trim().isEmpty()) {
            Log.w(TAG, "Invalid key provided: '" + key + "', ignoring setAttribute call");
            return;
        }

        // setAttribute also works before initialize or after destroy, creating the map on first
        // use.
        if (attributes == null) {
            Log.d(TAG, "Attributes map was null, initializing new HashMap");
            attributes = new HashMap<>();
        }

        String trimmedKey = key.trim();
        // oldValue is read only for the log message below.
        String oldValue = attributes.get(trimmedKey);
        // A changed copy replaces the map, so a lookup serializing it on another thread never
        // sees it change.
        Map<String, String> updated = new HashMap<>(attributes);

        // A null value removes the key instead of storing null, so the serialized JSON leaves that
        // key out.
        if (value == null) {
            Log.d(TAG, "Removing attribute '" + trimmedKey + "' (null value provided)");
            updated.remove(trimmedKey);
        } else {
            updated.put(trimmedKey, value);
            Log.d(TAG, "Attribute '" + trimmedKey + "' set from '" + oldValue + "' to '" + value + "'");
        }
        attributes = updated;
    }

    /**
     * Asks the current client to refresh its features on a new thread and reports the outcome
     * through the callback on that thread. Before initialization has finished it fails at once.
     */
    public void clearCache(InitializationCallback callback) {
        Log.d(TAG, "clearCache() called");

        if (!isInitialized.get()) {
            Log.w(TAG, "GrowthBook not initialized, cannot clear cache");
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        // Checked separately because destroy can clear the flag and the client between this
        // method's two reads.
        if (gb == null) {
            Log.w(TAG, "GrowthBook client is null, cannot clear cache");
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        Log.d(TAG, "Starting background cache refresh thread");

        // Clear cache in a background thread
        new Thread(() -> {
            try {
                Log.d(TAG, "Background thread: Refreshing features");
                // gb is read again inside the thread, so a destroy after the checks above makes
                // this call throw, and the callback receives false.
                gb.refreshFeature();
                Log.i(TAG, "Background thread: Cache cleared successfully");
                if (callback != null) {
                    callback.onComplete(true);
                }
            } catch (Exception e) {
                Log.e(TAG, "Background thread: Error clearing cache", e);
                if (callback != null) {
                    callback.onComplete(false);
                }
            }
        }).start();
    }

    /**
     * Get a boolean feature flag value
     */
    public boolean getFeatureValue(String id, boolean defaultValue) {
        Log.d(TAG, "getFeatureValue() called with id: " + id + ", defaultValue: " + defaultValue);

        // Every lookup applies the same three guards in order: not initialized, no client, blank
        // id. Each guard returns the fallback without touching the client.
        if (!isInitialized.get()) {
            Log.w(TAG, "GrowthBook not initialized, returning default value: " + defaultValue);
            return defaultValue;
        }

        if (gb == null) {
            Log.w(TAG, "GrowthBook client is null, returning default value: " + defaultValue);
            return defaultValue;
        }

        if (id == null || id.trim().isEmpty()) {
            Log.w(TAG, "Invalid feature id provided: " + id + ", returning default value: " + defaultValue);
            return defaultValue;
        }

        try {
            // Create user context with current attributes as JSON string
            UserContext userContext = buildUserContext();

            // The id is trimmed before the lookup, so " promo " and "promo" query the same flag.
            Boolean value = gb.getFeatureValue(id.trim(), defaultValue, Boolean.class, userContext);
            Log.d(TAG, "Feature value for '" + id + "': " + value);
            // Unboxing a null Boolean would throw, so a null result is mapped to the default
            // first.
            if (value != null) {
                return value;
            }
            return defaultValue;
        } catch (Exception e) {
            Log.e(TAG, "Error getting feature value for '" + id + "'", e);
            return defaultValue;
        }
    }

    /**
     * Get a string feature flag value
     */
    public String getFeatureValue(String id, String defaultValue) {
        Log.d(TAG, "getFeatureValue() called with id: " + id + ", defaultValue: " + defaultValue);

        if (!isInitialized.get()) {
            Log.w(TAG, "GrowthBook not initialized, returning default value: " + defaultValue);
            return defaultValue;
        }

        if (gb == null) {
            Log.w(TAG, "GrowthBook client is null, returning default value: " + defaultValue);
            return defaultValue;
        }

        if (id == null || id.trim().isEmpty()) {
            Log.w(TAG, "Invalid feature id provided: " + id + ", returning default value: " + defaultValue);
            return defaultValue;
        }



        try {
            UserContext userContext = buildUserContext();

            // Same guards and fallbacks as the boolean overload. A null default passes straight
            // back when a guard trips or the client returns null.
            String value = gb.getFeatureValue(id.trim(), defaultValue, String.class, userContext);
            Log.d(TAG, "Feature value for '" + id + "': " + value);
            if (value != null) {
                return value;
            }
            return defaultValue;
        } catch (Exception e) {
            Log.e(TAG, "Error getting feature value for '" + id + "'", e);
            return defaultValue;
        }
    }

    /**
     * Get a double feature flag value
     */
    public double getFeatureValue(String id, double defaultValue) {
        // An int default such as 3 widens to 3.0 and selects this overload, while an Integer
        // object selects the Object overload.
        Log.d(TAG, "getFeatureValue() called with id: " + id + ", defaultValue: " + defaultValue);

        if (!isInitialized.get()) {
            Log.w(TAG, "GrowthBook not initialized, returning default value: " + defaultValue);
            return defaultValue;
        }

        if (gb == null) {
            Log.w(TAG, "GrowthBook client is null, returning default value: " + defaultValue);
            return defaultValue;
        }

        if (id == null || id.trim().isEmpty()) {
            Log.w(TAG, "Invalid feature id provided: " + id + ", returning default value: " + defaultValue);
            return defaultValue;
        }

        try {
            // Create user context with current attributes
            UserContext userContext = buildUserContext();

            // A null Double is mapped back to the primitive default, because unboxing null would
            // throw.
            Double value = gb.getFeatureValue(id.trim(), defaultValue, Double.class, userContext);
            Log.d(TAG, "Feature value for '" + id + "': " + value);
            if (value != null) {
                return value;
            }
            return defaultValue;
        } catch (Exception e) {
            Log.e(TAG, "Error getting feature value for '" + id + "'", e);
            return defaultValue;
        }
    }

    /**
     * Get an object feature flag value
     */
    public Object getFeatureValue(String id, Object defaultValue) {
        Log.d(TAG, "getFeatureValue() called with id: " + id + ", defaultValue: " + defaultValue);

        if (!isInitialized.get()) {
            Log.w(TAG, "GrowthBook not initialized, returning default value: " + defaultValue);
            return defaultValue;
        }

        if (gb == null) {
            Log.w(TAG, "GrowthBook client is null, returning default value: " + defaultValue);
            return defaultValue;
        }

        if (id == null || id.trim().isEmpty()) {
            Log.w(TAG, "Invalid feature id provided: " + id + ", returning default value: " + defaultValue);
            return defaultValue;
        }

        try {
            UserContext userContext = buildUserContext();

            // Object.class asks for no narrower type, so the caller must check the runtime type of
            // what comes back.
            Object value = gb.getFeatureValue(id.trim(), defaultValue, Object.class, userContext);
            Log.d(TAG, "Feature value for '" + id + "': " + value);
            if (value != null) {
                return value;
            }
            return defaultValue;
        } catch (Exception e) {
            Log.e(TAG, "Error getting feature value for '" + id + "'", e);
            return defaultValue;
        }
    }

    /**
     * Check if a feature flag is enabled (convenience method)
     */
    public boolean isFeatureEnabled(String id) {
        Log.d(TAG, "isFeatureEnabled() called with id: " + id);

        // Unlike the getters there is no caller default: every guard and every exception answers
        // false.
        if (!isInitialized.get()) {
            Log.w(TAG, "GrowthBook not initialized, returning false for feature: " + id);
            return false;
        }

        if (gb == null) {
            Log.w(TAG, "GrowthBook client is null, returning false for feature: " + id);
            return false;
        }

        if (id == null || id.trim().isEmpty()) {
            Log.w(TAG, "Invalid feature id provided: " + id + ", returning false");
            return false;
        }

        try {
            UserContext userContext = buildUserContext();

            boolean isEnabled = gb.isOn(id.trim(),  userContext);
            Log.d(TAG, "Feature '" + id + "' enabled: " + isEnabled);
            return isEnabled;
        } catch (Exception e) {
            Log.e(TAG, "Error checking if feature '" + id + "' is enabled", e);
            return false;
        }
    }

    /**
     * Check if the GrowthBook client is initialized
     */
    public boolean isInitialized() {
        boolean initialized = isInitialized.get();
        Log.d(TAG, "isInitialized() called, returning: " + initialized);
        return initialized;
    }

    /**
     * Build user context with current attributes
     */
    private UserContext buildUserContext() {
        Log.d(TAG, "buildUserContext() called");
        try {
            // Serializes the whole map with Gson into a JSON object; for example, a map holding
            // country=US becomes {"country":"US"}. A null or empty map, and any error while
            // serializing, gives the empty object {}.
            if (attributes != null && !attributes.isEmpty()) {
                Gson gson = new Gson();
                String jsonString = gson.toJson(attributes);
                Log.d(TAG, "Built user context with attributes: " + jsonString);
                return UserContext.builder()
                        .attributesJson(jsonString)
                        .build();
            } else {
                Log.d(TAG, "No attributes provided, using empty context");
                return UserContext.builder()
                        .attributesJson("{}")
                        .build();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error building user context, using empty context", e);
            return UserContext.builder()
                    .attributesJson("{}")
                    .build();
        }
    }

    /**
     * Destroy the GrowthBook instance and clean up resources
     */
    public synchronized void destroy() {
        Log.d(TAG, "destroy() called");
        try {
            // The flag is cleared before the client is dropped, so concurrent lookups fall back to
            // defaults first. A load that is still running then sees gb replaced and reports
            // false. Dropping the attributes means a later setAttribute starts from an empty map.
            isInitialized.set(false);
            gb = null;
            attributes = null;
            Log.i(TAG, "GrowthBookManager destroyed successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error during destruction", e);
        }
    }
}
