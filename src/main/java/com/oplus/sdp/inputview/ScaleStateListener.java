/*
 * Clears the helper's scaleAnimating flag when the scale animator ends or is cancelled, and
 * invalidates the helper's view so it redraws. animate registers this listener on each new
 * animator.
 */
package com.oplus.sdp.inputview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScaleStateListener extends AnimatorListenerAdapter {
    public final ScaleAnimationHelper target;

    public ScaleStateListener(ScaleAnimationHelper view) {
        this.target = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.target.scaleAnimating = false;
        this.target.view.invalidate();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.target.scaleAnimating = false;
        this.target.view.invalidate();
    }
}
