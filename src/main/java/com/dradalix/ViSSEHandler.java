/*
 * Turns raw SSE messages into typed calls on an SSEEventListener by parsing each payload as a JSON
 * object and switching on the event name. Connection open and close become
 * onConnectionStateChanged(true) and onConnectionStateChanged(false), and transport errors and
 * unparseable payloads both become onError strings. A null listener is accepted; every callback
 * then only logs.
 */
package com.dradalix;

import android.util.Log;

import com.launchdarkly.eventsource.MessageEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ViSSEHandler implements SSEHandler {

    private static final String TAG = "ViSSEHandler";
    private final SSEEventListener eventListener;

    public interface SSEEventListener {
        void onStatusEvent(boolean active);
        void onNotificationEvent(String message, String messageType);
        void onUpdateEvent(JSONObject updateData);
        void onGenericEvent(String eventType, JSONObject data);
        void onConnectionStateChanged(boolean isConnected);
        void onError(String error);
    }

    public ViSSEHandler(SSEEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onSSEConnectionOpened() {
        Log.d(TAG, "SSE Connection Opened");
        if (eventListener != null) {
            eventListener.onConnectionStateChanged(true);
        }
    }

    @Override
    public void onSSEConnectionClosed() {
        Log.d(TAG, "SSE Connection Closed");
        if (eventListener != null) {
            eventListener.onConnectionStateChanged(false);
        }
    }

    @Override
    public void onSSEEventReceived(String event, MessageEvent message) {
        Log.d(TAG, "SSE Event Received: " + event);
        Log.d(TAG, "Message: " + message.getData());

        // The payload is logged before this check, so messages are still visible in the log
        // without a listener.
        if (eventListener == null) return;

        try {
            // Parse JSON data if needed
            JSONObject eventData = new JSONObject(message.getData());

            // Event names are matched exactly and case-sensitively; "Status" goes to
            // onGenericEvent.
            switch (event) {
                case "status":
                    // A missing active key, or one that cannot be read as a boolean, gives false.
                    boolean active = eventData.optBoolean("active", false);
                    eventListener.onStatusEvent(active);
                    break;

                case "notification":
                    String messageText = eventData.optString("message", "");
                    // Missing keys fall back to defaults: {"message":"hi"} results in
                    // onNotificationEvent("hi", "info").
                    String messageType = eventData.optString("type", "info");
                    eventListener.onNotificationEvent(messageText, messageType);
                    break;

                case "update":
                    eventListener.onUpdateEvent(eventData);
                    break;

                // Unrecognised names receive the entire parsed object along with the original
                // event name.
                default:
                    // Handle any other events generically
                    eventListener.onGenericEvent(event, eventData);
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing SSE event data: " + e.getMessage());
            if (eventListener != null) {
                eventListener.onError("Failed to parse event data: " + e.getMessage());
            }
        }
    }

    @Override
    public void onSSEError() {
        Log.e(TAG, "SSE Connection Error");
        if (eventListener != null) {
            eventListener.onError("SSE connection error occurred");
        }
    }
}
