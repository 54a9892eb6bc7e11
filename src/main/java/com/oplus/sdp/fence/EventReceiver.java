package com.oplus.sdp.fence;

/**
 * Receives the events of the fences registered under a fence key.
 */
public interface EventReceiver {
    void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext);
}
