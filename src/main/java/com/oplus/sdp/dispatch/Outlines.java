package com.oplus.sdp.dispatch;

/**
 * Feature outline checks: an outline that is given as enabled stays enabled.
 */
public final class Outlines {
    private Outlines() {
    }

    public static boolean isTrue(boolean enabled) {
        return enabled;
    }
}
