package com.oplus.sdp.entity;

/**
 * One row of the OpushTest table, keyed by batchId.
 */
public class ContextEntity {
    public int batchId;
    public long receivedTimestamp;
    public long expireTimestamp;
}
