package com.oplus.sdp.entity;

/**
 * One row of the metro_cell table, keyed by cid.
 */
public class MetroCellEntity {
    public long cid;
    public long firstTimestamp;
    public long lastTimestamp;
    public long maxDuration;
    public long currentDuration;
    public int jikeFence;
}
