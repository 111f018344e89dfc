/*
 * Checks that server-sent events reach a ViSSEHandler listener as typed calls, and that bad input
 * ends in errors rather than listener events. Every listener method turns its call into one string
 * in a shared queue, and each test reads those strings in arrival order with a ten-second wait, so
 * the assertions name calls as text. The first test streams a file from a local SseServer, while
 * the others feed the handler directly or give the client a URL it cannot use.
 */
package com.dradalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.launchdarkly.eventsource.MessageEvent;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import servers.SseServer;

@RunWith(RobolectricTestRunner.class)
public class ViSSEClientTest {
    /**
     * Filled from whatever thread delivers the events or errors; a blocking queue lets the test
     * wait for each entry in order.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    private final ViSSEHandler.SSEEventListener listener = new ViSSEHandler.SSEEventListener() {
        public void onStatusEvent(boolean active) {
            heard.add("status " + active);
        }

        public void onNotificationEvent(String message, String messageType) {
            heard.add("notification " + message + " / " + messageType);
        }

        public void onUpdateEvent(JSONObject updateData) {
            // Only the lesson field is kept; optInt gives 0 when it is absent or unusable.
            heard.add("update " + updateData.optInt("lesson"));
        }

        public void onGenericEvent(String eventType, JSONObject data) {
            // Any event without a handler of its own arrives here, and only days is kept, so the
            // streamed streak event reads as "streak 3".
            heard.add(eventType + " " + data.optInt("days"));
        }

        public void onConnectionStateChanged(boolean isConnected) {
            heard.add("connected " + isConnected);
        }

        public void onError(String error) {
            heard.add("error " + error);
        }
    };

    /**
     * Gives null after ten seconds with nothing heard, so a missing event fails the next
     * assertEquals instead of hanging the test.
     */
    private String next() throws InterruptedException {
        return heard.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void streamedEventsReachTheListenerTypedUntilDisconnect() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back from the server
        // address.
        HttpServer server = SseServer.start(0, "/events", Paths.get("stubs/sse-events.txt"));
        ViSSEClient client = new ViSSEClient("http://127.0.0.1:" + server.getAddress().getPort(), "/events");
        try {
            client.initSse(new ViSSEHandler(listener), error -> heard.add("callback " + error));
            // The connection report is expected first, then each streamed event in turn.
            assertEquals("connected true", next());
            assertEquals("status true", next());
            assertEquals("notification Your lesson is ready / success", next());
            assertEquals("update 4", next());
            assertEquals("streak 3", next());
            // After disconnect exactly one more entry is expected, the connection going down.
            client.disconnect();
            assertEquals("connected false", next());
        } finally {
            // Runs even when an assertion fails; stop with a delay of 0 closes the server at once.
            client.cleanup();
            server.stop(0);
        }
    }

    @Test
    public void missingKeysFallBackAndNonObjectDataIsAnError() throws Exception {
        ViSSEHandler handler = new ViSSEHandler(listener);
        // Empty objects test the fallbacks: a missing active flag reads as false, and a missing
        // message and type read as empty and info, while an array where an object is needed goes
        // to onError.
        handler.onSSEEventReceived("status", new MessageEvent("{}"));
        handler.onSSEEventReceived("notification", new MessageEvent("{}"));
        handler.onSSEEventReceived("update", new MessageEvent("[1, 2]"));
        assertEquals("status false", next());
        assertEquals("notification  / info", next());
        assertTrue(next().startsWith("error Failed to parse event data"));
    }

    @Test
    public void malformedUrlReachesTheErrorCallback() throws Exception {
        // The space in the host makes the URL unusable, and the error callback is expected to get
        // an IllegalArgumentException.
        ViSSEClient client = new ViSSEClient("http://bad host", "/events");
        client.initSse(new ViSSEHandler(listener), error -> heard.add("callback " + error.getClass().getSimpleName()));
        assertEquals("callback IllegalArgumentException", next());
        // No second callback or listener entry may follow within 200 ms.
        assertNull(heard.poll(200, TimeUnit.MILLISECONDS));
        client.cleanup();
    }
}
