/*
 * Clears the helper's alphaAnimating flag when its animator stops, whether it ends or is
 * cancelled. It then invalidates the helper's view so the next draw sees the stopped state.
 */
package com.oplus.sdp.inputview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AlphaStateListener extends AnimatorListenerAdapter {
    public final ScaleAnimationHelper target;

    public AlphaStateListener(ScaleAnimationHelper view) {
        this.target = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.target.alphaAnimating = false;
        this.target.view.invalidate();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.target.alphaAnimating = false;
        this.target.view.invalidate();
    }
}
