/*
 * Reads the alphaHolder and scaleHolder values from the animator built in
 * ScaleAnimationHelper.animate into the helper's alpha and scale, then invalidates its view. These
 * names must match those holders.
 */
package com.oplus.sdp.inputview;

import android.animation.ValueAnimator;

public final class ScaleAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleAnimationHelper target;

    public ScaleAlphaUpdateListener(ScaleAnimationHelper view) {
        this.target = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator gravity) {
        this.target.alpha = (Float) gravity.getAnimatedValue("alphaHolder");
        this.target.scale = (Float) gravity.getAnimatedValue("scaleHolder");
        this.target.view.invalidate();
    }
}
