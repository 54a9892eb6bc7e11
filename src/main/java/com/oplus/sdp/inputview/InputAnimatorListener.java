/*
 * Drives the d helper around an animation. At start, it moves the cursor of the helper's a to the
 * end of its text and, if t is not yet positive, records a's height. At end, it calls d(true,
 * true, true) and then calls b() on every entry of m.
 */
package com.oplus.sdp.inputview;

import android.animation.Animator;

import com.garberex.appcompat.edittext.d;

public final class InputAnimatorListener implements Animator.AnimatorListener {
    public final d helper;

    public InputAnimatorListener(d hINT) {
        this.helper = hINT;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator voiceAmplitude) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator fullCenterValue) {
        this.helper.d(true, true, true);
        if (this.helper.m != null) {
            d editHelper = this.helper;
            for (int i = 0; i < this.helper.m.size(); i++) {
                editHelper.m.get(i).b();
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator fullCenterValue) {
        this.helper.a.setSelection(this.helper.a.length());
        // Posting defers the read until after a's next layout pass, when getHeight returns a
        // measured value rather than possibly zero.
        if (this.helper.t <= 0.0f) {
            this.helper.a.post(new Runnable() {
                @Override
                public final void run() {
                    d editHelper = InputAnimatorListener.this.helper;
                    editHelper.t = (float) editHelper.a.getHeight();
                }
            });
        }
    }
}
