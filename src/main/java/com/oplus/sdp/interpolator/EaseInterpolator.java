package com.oplus.sdp.interpolator;

import android.view.animation.PathInterpolator;

/**
 * Cubic-bezier ease-in-out curve, used for fades.
 */
public class EaseInterpolator extends PathInterpolator {
    public EaseInterpolator() {
        super(0.33f, 0.0f, 0.67f, 1.0f);
    }
}
