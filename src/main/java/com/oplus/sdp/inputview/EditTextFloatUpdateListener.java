/*
 * Copies each frame's Float value from the animator into the edit text's M0 field and invalidates
 * the view so it redraws with the new value.
 */
package com.oplus.sdp.inputview;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.COUIEditText;

public final class EditTextFloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUIEditText editText;

    public EditTextFloatUpdateListener(COUIEditText eTtext) {
        this.editText = eTtext;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animId) {
        this.editText.M0 = ((Float) animId.getAnimatedValue()).floatValue();
        this.editText.invalidate();
    }
}
