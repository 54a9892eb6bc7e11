package com.oplus.sdp.clock;

import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

/**
 * Time-of-day arithmetic for the timer builtins.
 */
public final class AppLogger {
    private AppLogger() {
    }

    /**
     * Milliseconds from the start of now's day to the given time. A time of day alone (below one
     * day) is returned as it is; an instant gives its distance from that midnight, so a time on a
     * later day counts whole days on top.
     */
    public static long millisUntilNext(Long time, ZonedDateTime now) {
        long value = time;
        if (value >= 0 && value < TimeUnit.DAYS.toMillis(1)) {
            return value;
        }
        return value - now.toLocalDate().atStartOfDay(now.getZone()).toInstant().toEpochMilli();
    }
}
