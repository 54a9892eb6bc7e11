package com.oplus.sdp.util;

/**
 * Marks a captured value that a task receives but does not use.
 */
public final class ArgUtils {
    private ArgUtils() {
    }

    /**
     * Does nothing; the value may be null.
     */
    public static void use(Object value) {
    }
}
