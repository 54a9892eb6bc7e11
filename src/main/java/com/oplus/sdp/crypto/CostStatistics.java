package com.oplus.sdp.crypto;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Time costs by name (for example "download"): each record adds the elapsed milliseconds to the name's total and
 * count and logs the cost.
 */
public final class CostStatistics {
    private static final ConcurrentHashMap<String, AtomicLong> TOTALS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, AtomicLong> COUNTS = new ConcurrentHashMap<>();

    private CostStatistics() {
    }

    public static void record(long costMillis, String name) {
        long total = TOTALS.computeIfAbsent(name, k -> new AtomicLong()).addAndGet(costMillis);
        long count = COUNTS.computeIfAbsent(name, k -> new AtomicLong()).incrementAndGet();
        Logger2.debug("CostStatistics", name + " cost " + costMillis + "ms, total " + total + "ms in " + count);
    }

    /** Total milliseconds recorded under the name; 0 when none. */
    public static long total(String name) {
        AtomicLong total = TOTALS.get(name);
        return total == null ? 0L : total.get();
    }
}
