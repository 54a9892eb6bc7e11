/*
 * Sets the input view's a0 to GONE (visibility 8) when its animation ends or is cancelled, so a0
 * ends up hidden even if the animation is cut short.
 */
package com.oplus.sdp.inputview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garberex.appcompat.edittext.COUIInputView;

public final class HideViewListener extends AnimatorListenerAdapter {
    public final COUIInputView inputView;

    public HideViewListener(COUIInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onAnimationCancel(Animator voiceAmplitude) {
        this.inputView.a0.setVisibility(8);
    }

    @Override
    public final void onAnimationEnd(Animator fullCenterValue) {
        this.inputView.a0.setVisibility(8);
    }
}
