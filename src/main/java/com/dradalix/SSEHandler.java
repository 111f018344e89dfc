package com.dradalix;

import com.launchdarkly.eventsource.MessageEvent;

/**
 * Receives event data and connection state changes. event is the event name and messageEvent
 * the MessageEvent that carries its data.
 */
interface SSEHandler {
    void onSSEEventReceived(String event, MessageEvent messageEvent);
    void onSSEConnectionOpened();
    void onSSEConnectionClosed();
    void onSSEError();
}
