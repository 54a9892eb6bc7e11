/*
 * Copies each frame's Integer value from the animator into the edit text's L0 field and
 * invalidates the view so it redraws with that value.
 */
package com.oplus.sdp.inputview;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.COUIEditText;

public final class EditTextIntUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUIEditText editText;

    public EditTextIntUpdateListener(COUIEditText eTtext) {
        this.editText = eTtext;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animId) {
        this.editText.L0 = (Integer) animId.getAnimatedValue();
        this.editText.invalidate();
    }
}
