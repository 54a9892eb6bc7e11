package com.oplus.sdp.u4;

/**
 * Outline style for the lock-screen password views: 1 asks for the OEM smooth round rect
 * (drawn through OplusOutlineAdapter), any other value for a plain pill outline.
 */
public final class a {

    /**
     * The smooth round rect needs the OEM renderer, which this build does not carry, so the
     * plain outline style is chosen.
     */
    public static int a() {
        return 0;
    }
}
