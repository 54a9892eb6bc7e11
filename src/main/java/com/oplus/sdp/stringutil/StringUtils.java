package com.oplus.sdp.stringutil;

/**
 * Null-safe string checks.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
