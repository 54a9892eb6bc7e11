/*
 * Stores each animated Float value in the d helper's p field. Unlike the q listener, it neither
 * checks o nor invalidates any view.
 */
package com.oplus.sdp.inputview;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.d;

public final class InputFloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final d helper;

    public InputFloatUpdateListener(d hINT) {
        this.helper = hINT;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animId) {
        this.helper.p = ((Float) animId.getAnimatedValue()).floatValue();
    }
}
