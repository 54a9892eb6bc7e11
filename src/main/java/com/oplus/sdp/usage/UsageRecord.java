package com.oplus.sdp.usage;

/**
 * Last month's mobile data use in whole gigabytes and the user's data threshold, as
 * UpdateDataUsageTask fills them; a field left unset stays 0.
 */
public final class UsageRecord {
    public int usageGb;
    public int dataThreshold;
}
