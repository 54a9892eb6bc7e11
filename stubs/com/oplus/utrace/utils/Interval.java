package com.oplus.utrace.utils;

// Stand-in for the UTrace SDK's Interval.

import android.os.SystemClock;

/**
 * Rate gate for repeated logs: check() answers true at most once per interval.
 */
public final class Interval {
    private final long intervalMs;
    private long last = -1;

    public Interval() {
        this(60_000L);
    }

    public Interval(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public synchronized boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (this.last < 0 || now - this.last >= this.intervalMs) {
            this.last = now;
            return true;
        }
        return false;
    }
}
