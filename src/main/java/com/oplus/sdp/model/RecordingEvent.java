package com.oplus.sdp.model;

/**
 * The recorder's state as last reported for one recording instance, and when it was reported;
 * written as the host device's record state.
 */
public class RecordingEvent extends RecordState {
    public int state;
    public String instanceId;
    public long timestamp;
}
