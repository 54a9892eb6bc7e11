/*
 * Stores each animated Float in the helper's q only while its o flag is set, but invalidates the
 * helper's a on every frame either way.
 */
package com.oplus.sdp.inputview;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.d;

public final class InputQUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final d helper;

    public InputQUpdateListener(d hINT) {
        this.helper = hINT;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animId) {
        if (this.helper.o) {
            this.helper.q = ((Float) animId.getAnimatedValue()).floatValue();
        }
        this.helper.a.invalidate();
    }
}
