package com.oplus.sdp.fence;

/**
 * What a receiver gets beside the event: the fence's state when the event was reported, or null
 * for a fence that keeps none.
 */
public final class EventContext {

    public final Result result;

    public EventContext(Result result) {
        this.result = result;
    }
}
