package com.oplus.sdp.entity;

/**
 * One row of the FenceEvent table.
 */
public class FenceEvent {
    public int id;
    public int fenceId;
    public int fenceType;
    public long timestamp;
    public long duration;
}
