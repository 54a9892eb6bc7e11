package com.oplus.sdp.interpolator;

import android.view.animation.PathInterpolator;

/**
 * Cubic-bezier fast-out, long-settle curve, used for moves.
 */
public class SpringInterpolator extends PathInterpolator {
    public SpringInterpolator() {
        super(0.3f, 0.0f, 0.1f, 1.0f);
    }
}
