package com.oplus.sdp.metrics;

import java.util.HashMap;

/**
 * Process-wide registry of named metric counters; processors touch it before reporting a run.
 */
public final class MetricsRegistry {
    public static final HashMap<String, Integer> counters = new HashMap<>();

    private MetricsRegistry() {
    }
}
