package com.oplus.sdp.motion;

/**
 * A value animated over time. Listeners hear each new value as it is computed.
 */
public final class Motion {

    private Motion() {
    }

    /** Hears each new value of a running motion. */
    public interface UpdateListener {
        void onUpdate(float value);
    }
}
