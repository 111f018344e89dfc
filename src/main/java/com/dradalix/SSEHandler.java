package com.dradalix;

import com.launchdarkly.eventsource.MessageEvent;

/**
 * Receives event data and connection state changes. jsonData is the payload text and mID the
 * originating MessageEvent.
 */
interface SSEHandler {
    void onSSEEventReceived(String jsonData, MessageEvent mID);
    void onSSEConnectionOpened();
    void onSSEConnectionClosed();
    void onSSEError();
}
