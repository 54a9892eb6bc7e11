/*
 * Copies each animated Float into the helper's animatedScale, which is separate from the scale
 * field set by animate's own animator, and invalidates the helper's view.
 */
package com.oplus.sdp.inputview;

import android.animation.ValueAnimator;

public final class ScaleValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleAnimationHelper target;

    public ScaleValueUpdateListener(ScaleAnimationHelper view) {
        this.target = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator v) {
        this.target.animatedScale = (Float) v.getAnimatedValue();
        this.target.view.invalidate();
    }
}
