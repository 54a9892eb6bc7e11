package com.oplus.sdp.fence;

/**
 * An event a fence reports to its receiver. The id tells the kinds of event of one fence apart;
 * fences whose events combine use one bit per kind.
 */
public class BaseFenceEvent {

    public final int eventId;

    public BaseFenceEvent(int eventId) {
        this.eventId = eventId;
    }
}
