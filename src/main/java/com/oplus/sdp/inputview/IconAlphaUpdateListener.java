/*
 * Applies each frame's animated Float as the alpha of the input view's a0, so the animator's value
 * range decides how far a0 fades.
 */
package com.oplus.sdp.inputview;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.COUIInputView;

public final class IconAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUIInputView inputView;

    public IconAlphaUpdateListener(COUIInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animId) {
        float floatValue = ((Float) animId.getAnimatedValue()).floatValue();
        this.inputView.a0.setAlpha(floatValue);
    }
}
