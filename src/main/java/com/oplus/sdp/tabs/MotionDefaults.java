/*
 * Holds one shared fast-out-slow-in interpolator, DEFAULT_CURVE, created once in the static
 * initializer when the class is loaded.
 */
package com.oplus.sdp.tabs;

import android.view.animation.DecelerateInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.view.animation.LinearInterpolator;

public final class MotionDefaults {
    public static final FastOutSlowInInterpolator DEFAULT_CURVE;

    static {
        new LinearInterpolator();

        // A single instance is reused by every caller instead of being created for each animation.
        DEFAULT_CURVE = new FastOutSlowInInterpolator();
        new FastOutLinearInInterpolator();
        new LinearOutSlowInInterpolator();
        new DecelerateInterpolator();
    }
}
