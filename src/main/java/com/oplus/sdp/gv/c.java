package com.oplus.sdp.gv;

/**
 * The marker that the duration encoders of TrackLogger read next to NANOS_IN_MILLIS.
 */
public final class c {
    public static final int a = 0;

    private c() {
    }
}
