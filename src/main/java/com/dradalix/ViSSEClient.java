/*
 * Opens a server-sent events stream at baseUrl followed by eventPath, using the LaunchDarkly
 * EventSource library, and passes open, close, message and error notifications to an SSEHandler
 * through DefaultEventHandler. initSse builds and starts the stream only on API 26 and above,
 * where java.time.Duration exists, and reports setup failures to an optional ErrorCallback.
 * disconnect closes the stream on a single-thread executor; cleanup does that and then shuts the
 * executor down, so it belongs last.
 */
package com.dradalix;

import android.os.Build;
import android.util.Log;

import com.launchdarkly.eventsource.EventHandler;
import com.launchdarkly.eventsource.EventSource;
import com.launchdarkly.eventsource.MessageEvent;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ViSSEClient {
    private static final String TAG = "ViSSEClient";
    /**
     * Joined to eventPath with no separator, so any slash between them has to come from one of the
     * two strings.
     */
    private final String baseUrl;
    private final String eventPath;
    private EventSource eventSource;
    private SSEHandler sseHandler;
    /**
     * A single thread, so disconnect's close runs off the caller's thread, and successive closes
     * run in submission order.
     */
    private final ExecutorService executorService;

    // Default constructor - uses default values
    public ViSSEClient() {
        this("https://sse.service.example", "/events");
    }

    // Constructor with base URL only
    public ViSSEClient(String baseUrl) {
        this(baseUrl, "/events");
    }

    // Main constructor with both base URL and event path
    public ViSSEClient(String baseUrl, String eventPath) {
        this.baseUrl = baseUrl;
        this.eventPath = eventPath;
        this.executorService = Executors.newSingleThreadExecutor();
        Log.d(TAG, "ViSSEClient initialized with baseUrl: " + baseUrl + ", eventPath: " + eventPath);
    }

    /**
     * The handler is stored and wrapped before the version check, so on older Android the stream
     * never starts and only errorCallback hears about it.
     */
    public void initSse(SSEHandler sseHandler, ErrorCallback errorCallback) {
        this.sseHandler = sseHandler;

        DefaultEventHandler handler = new DefaultEventHandler(sseHandler);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Use a configurable SSE URL
                String sseUrl = baseUrl + eventPath;
                Log.d(TAG, "Building EventSource for URL: " + sseUrl);
                // A second initSse replaces the stream, so the previous one is closed first.
                if (eventSource != null) {
                    eventSource.close();
                }

                // connectTimeout caps each connection attempt at 3 seconds; backoffResetThreshold
                // resets the reconnect delay once a connection has stayed up for 3 seconds.
                eventSource = new EventSource.Builder(handler, URI.create(sseUrl))
                        .connectTimeout(Duration.ofSeconds(3))
                        .backoffResetThreshold(Duration.ofSeconds(3))
                        .build();

                if (eventSource != null) {
                    Log.d(TAG, "Starting EventSource");
                    eventSource.start();
                }
            } else {
                Log.e(TAG, "Android version too low for this implementation");
                if (errorCallback != null) {
                    errorCallback.onError(new RuntimeException("Android version too low for this implementation"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error initializing SSE: " + e.getMessage());
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
        }
    }

    /**
     * Returns as soon as the close is queued, so the stream may still be open when the method
     * returns.
     */
    public void disconnect() {
        Log.d(TAG, "Disconnecting SSE client");

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (eventSource != null) {
                        eventSource.close();
                        Log.d(TAG, "SSE client disconnected successfully");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error disconnecting SSE client: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    // Cleanup method
    public void cleanup() {
        disconnect();
        executorService.shutdown();
        Log.d(TAG, "ViSSEClient resources cleaned up");
    }

    // Optional: Error callback for initialization errors
    public interface ErrorCallback {
        void onError(Throwable error);
    }

    /**
     * Adapts the library callbacks to SSEHandler calls; the Throwable from onError is not passed
     * on, and comments are only logged.
     */
    private static class DefaultEventHandler implements EventHandler {
        private final SSEHandler sseHandler;

        public DefaultEventHandler(SSEHandler sseHandler) {
            this.sseHandler = sseHandler;
        }

        @Override
        public void onOpen() {
            sseHandler.onSSEConnectionOpened();
        }

        @Override
        public void onClosed() {
            sseHandler.onSSEConnectionClosed();
        }

        @Override
        public void onMessage(String event, MessageEvent messageEvent) {
            sseHandler.onSSEEventReceived(event, messageEvent);
        }

        @Override
        public void onError(Throwable t) {
            sseHandler.onSSEError();
        }

        @Override
        public void onComment(String comment) {
            Log.i(TAG, "SSE Comment: " + comment);
        }
    }
}
