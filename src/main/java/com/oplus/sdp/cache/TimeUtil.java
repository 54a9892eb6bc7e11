package com.oplus.sdp.cache;

/**
 * How long a cached device id stays valid.
 */
public final class TimeUtil {
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    private TimeUtil() {
    }

    /**
     * A status flag is re-read after an hour; an id value is kept for a day.
     */
    public static long getValidityMillis(String key) {
        if (key != null && key.endsWith("_STATUS")) {
            return DAY_MILLIS / 24L;
        }
        return DAY_MILLIS;
    }
}
