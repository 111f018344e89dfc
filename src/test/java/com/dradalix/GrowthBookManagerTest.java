/*
 * Runs GrowthBookManager against a local stub server that serves a temporary copy of the stub
 * features file, so a test can rewrite that copy and have later fetches see the change. The
 * manager comes from getInstance and is shared across tests. stopServer therefore calls destroy
 * after each test, stops the server and deletes the copy. The initialize helper turns the
 * asynchronous success callback into a boolean, waiting up to 10 s. Every exposure the manager
 * reports is collected in tracked.
 */
package com.dradalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import servers.GrowthBookApiServer;

@RunWith(RobolectricTestRunner.class)
public class GrowthBookManagerTest {
    private static final String KEY = "sdk-test";
    private final GrowthBookManager manager = GrowthBookManager.getInstance();
    /**
     * Receives each TrackingPayload the manager reports; tests count its entries to check one
     * exposure per experiment assignment.
     */
    private final List<TrackingPayload> tracked = Collections.synchronizedList(new ArrayList<>());
    private Path features;
    private HttpServer server;
    private String host;

    @Before
    public void startServer() throws Exception {
        // Each test works on its own copy, so rewriting it leaves the stub file untouched.
        features = Files.createTempFile("features", ".json");
        Files.copy(Paths.get("stubs/growthbook-features.json"), features, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = GrowthBookApiServer.start(0, KEY, features);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() throws Exception {
        // destroy runs first so the shared manager starts the next test uninitialized, which
        // defaultsBeforeInitializeAfterDestroyAndOnBadSettings relies on.
        manager.destroy();
        server.stop(0);
        Files.delete(features);
    }

    private boolean initialize(String apiHost, String clientKey, Map<String, String> attributes) throws Exception {
        // Capacity 1 holds the single callback result. If none comes within 10 s, poll gives null
        // and unboxing it into the boolean return throws, failing the test.
        BlockingQueue<Boolean> result = new ArrayBlockingQueue<>(1);
        manager.initialize(apiHost, clientKey, attributes, result::add, tracked::add);
        return result.poll(10, TimeUnit.SECONDS);
    }

    /**
     * Builds a map from alternating keys and values, e.g. ("id", "user-1", "country", "FR") gives
     * {id=user-1, country=FR}; an odd count throws on the last key.
     */
    private static Map<String, String> attributes(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void answersFromTheServedFeatures() throws Exception {
        assertTrue(initialize(host, KEY, attributes("id", "user-1", "country", "FR")));
        assertTrue(manager.getFeatureValue("new-onboarding", false));
        assertTrue(manager.isFeatureEnabled("new-onboarding"));
        assertEquals("Hello", manager.getFeatureValue("welcome-text", "default"));
        assertEquals(1.0, manager.getFeatureValue("lesson-speed", 9.0), 0);
        // The cast makes the default an Object, so an object-valued feature comes back as a Map
        // whose fields can be read.
        assertEquals("Bessie", ((Map<?, ?>) manager.getFeatureValue("coach", (Object) null)).get("name"));
        assertEquals("fallback", manager.getFeatureValue("unknown-feature", "fallback"));
    }

    @Test
    public void attributesRetargetAndExperimentsReportExposure() throws Exception {
        Map<String, String> given = attributes("id", "user-1", "country", "FR");
        assertTrue(initialize(host, KEY, given));
        // Changing the caller's map after initialize leaves targeting as it was, as the next
        // assertion shows; only setAttribute retargets.
        given.put("country", "DE");
        assertTrue(manager.getFeatureValue("new-onboarding", false));
        manager.setAttribute("country", "DE");
        assertFalse(manager.getFeatureValue("new-onboarding", true));
        // With plan premium in the attributes, the welcome-text rule serves Welcome back instead
        // of Hello.
        manager.setAttributes(attributes("id", "user-1", "plan", "premium"));
        assertEquals("Welcome back", manager.getFeatureValue("welcome-text", "default"));

        // Reading an experiment feature reports exactly one exposure. Variation 0 corresponds to
        // classic and any other to cards.
        String layout = manager.getFeatureValue("paywall-layout", "none");
        assertEquals(1, tracked.size());
        TrackingPayload payload = tracked.get(0);
        assertEquals("paywall-layout", payload.featureId);
        assertEquals("paywall-test", payload.experimentKey);
        assertEquals(layout, payload.variationId == 0 ? "classic" : "cards");

        // With the id cleared, the experiment is not entered: the feature falls back to classic
        // and no new exposure is tracked.
        manager.setAttribute("id", null);
        assertEquals("classic", manager.getFeatureValue("paywall-layout", "none"));
        assertEquals(1, tracked.size());
    }

    @Test
    public void clearCacheReloadsTheFeatures() throws Exception {
        assertTrue(initialize(host, KEY, null));
        // After the served file is rewritten, clearCache fetches again and reports true. The new
        // value 2.5 then replaces 1.0.
        Files.write(features, "{\"features\":{\"lesson-speed\":{\"defaultValue\":2.5}}}".getBytes());
        BlockingQueue<Boolean> reloaded = new ArrayBlockingQueue<>(1);
        manager.clearCache(reloaded::add);
        assertTrue(reloaded.poll(10, TimeUnit.SECONDS));
        assertEquals(2.5, manager.getFeatureValue("lesson-speed", 9.0), 0);
    }

    @Test
    public void defaultsBeforeInitializeAfterDestroyAndOnBadSettings() throws Exception {
        // Before initialize, getFeatureValue returns the given default and isFeatureEnabled
        // returns false.
        assertTrue(manager.getFeatureValue("new-onboarding", true));
        assertFalse(manager.isFeatureEnabled("new-onboarding"));
        // A blank host, an empty client key and a key the server rejects each make initialize
        // report false.
        assertFalse(initialize(" ", KEY, null));
        assertFalse(initialize(host, "", null));
        assertFalse(initialize(host, "wrong-key", null));
        assertTrue(initialize(host, KEY, attributes("country", "FR")));
        manager.destroy();
        assertEquals("default", manager.getFeatureValue("welcome-text", "default"));
        assertFalse(manager.getFeatureValue("new-onboarding", false));

        // Destroying right after initialize drops that pending load: its callback still runs,
        // reporting false.
        BlockingQueue<Boolean> dropped = new ArrayBlockingQueue<>(1);
        manager.initialize(host, KEY, null, dropped::add, tracked::add);
        manager.destroy();
        assertFalse(dropped.poll(10, TimeUnit.SECONDS));
        // A later initialize succeeds, so destroy leaves the shared manager reusable.
        assertTrue(initialize(host, KEY, null));
        assertEquals(1.0, manager.getFeatureValue("lesson-speed", 9.0), 0);
    }
}
