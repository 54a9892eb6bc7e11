/*
 * On each animation frame, stores the animated color in the card view's U field and then applies
 * that stored value as the text color of its d.
 */
package com.oplus.sdp.inputview;

import android.animation.ValueAnimator;

import com.garberex.appcompat.edittext.COUICardMultiInputView;

public final class CardColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUICardMultiInputView cardView;

    public CardColorUpdateListener(COUICardMultiInputView view) {
        this.cardView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animId) {
        // The cast expects an Integer, so the animator must produce int values.
        this.cardView.U = (Integer) animId.getAnimatedValue();
        COUICardMultiInputView view = this.cardView;
        view.d.setTextColor(view.U);
    }
}
