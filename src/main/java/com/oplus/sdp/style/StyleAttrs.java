package com.oplus.sdp.style;

/**
 * Shared one-slot attribute buffer for single-attribute theme lookups (obtainStyledAttributes).
 * It is overwritten in place by each caller, so lookups must not overlap across threads.
 */
public final class StyleAttrs {
    public static final int[] TEMP_ATTRS = new int[1];

    private StyleAttrs() {
    }
}
