package com.oplus.sdp.entity;

/**
 * One row of the ContextAwareEvent table.
 */
public class ContextAwareEvent {
    public int id;
    public String contextId;
    public int contextRecognitionResult;
    public long timestamp;
    public int fenceId;
    public long fenceEnterTime;
    public long delay;
}
