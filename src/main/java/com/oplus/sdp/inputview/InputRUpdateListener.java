/*
 * Stores each animated Float in the helper's r only while its o flag is set. No view is
 * invalidated here.
 */
package com.oplus.sdp.inputview;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.d;

public final class InputRUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final d helper;

    public InputRUpdateListener(d hINT) {
        this.helper = hINT;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animId) {
        if (this.helper.o) {
            this.helper.r = ((Float) animId.getAnimatedValue()).floatValue();
        }
    }
}
