package com.oplus.sdp.entity;

/**
 * One row of the Intent table, keyed by (intentId, policy).
 */
public class IntentEndTime {
    public long intentId;
    public String policy;
    public long endTimestamp;
}
