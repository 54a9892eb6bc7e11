/*
 * Builds unique request ids per business tag and counts how many ids each tag has received. The
 * shared instance is created lazily with double-checked locking. createId is synchronized and
 * combines the tag, current milliseconds, a lowercase random UUID without dashes, and a counter
 * shared by all tags. It then records the tag's count through recordCallCount, which relies on
 * createId's lock for the map.
 */
package com.oplus.sdp.ums;

import android.text.TextUtils;

import com.oplus.sdp.crypto.Logger2;

import java.util.HashMap;
import java.util.UUID;

public final class SeqIdGenerator {
    public static volatile SeqIdGenerator instance;
    public final HashMap<String, Long> callCounts = new HashMap<>();
    /**
     * Starts at -1 so the first id ends in 0.
     */
    public long lastSeqId = -1;

    /**
     * The shared generator, created on first use.
     */
    public static SeqIdGenerator getInstance() {
        if (instance == null) {
            synchronized (SeqIdGenerator.class) {
                if (instance == null) {
                    instance = new SeqIdGenerator();
                }
            }
        }
        return instance;
    }

    public final void recordCallCount(String businessTag) {
        // A tag seen for the first time gets 1; otherwise the stored count grows by one.
        long count = this.callCounts.containsKey(businessTag) ? 1 + this.callCounts.get(businessTag) : 1;
        Logger2.debug("UMSService.UMSSeqIdGenerator", "recordBusinessCallCounts, businessTag: " + businessTag + " count: " + count);
        this.callCounts.put(businessTag, count);
    }

    public final synchronized String createId(String businessTag) {
        if (TextUtils.isEmpty(businessTag)) {
            Logger2.warn("UMSService.UMSSeqIdGenerator", "createId error, businessTag empty");
            // Empty or null tags get the fixed DefaultId without advancing the counter or any
            // per-tag count.
            return "DefaultId";
        }
        this.lastSeqId++;
        StringBuilder seqIdBuilder = new StringBuilder();
        // For example, tag pay with counter 0 yields pay-<millis>-<32 hex digits>-0.
        seqIdBuilder.append(businessTag)
                .append("-")
                .append(System.currentTimeMillis())
                .append("-")
                .append(UUID.randomUUID().toString().toLowerCase().replace("-", ""))
                .append("-")
                .append(this.lastSeqId);
        String seqId = seqIdBuilder.toString();
        recordCallCount(businessTag);
        Logger2.debug("UMSService.UMSSeqIdGenerator", "createId, businessTag: " + businessTag + " seqId: " + seqId);
        return seqId;
    }
}
