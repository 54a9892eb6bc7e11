/*
 * Animates a sheet's start margin from startMargin down to 0. Each animation frame interpolates by
 * the animator's fraction, writes the result through the behavior's a_4.setMarginStart and asks
 * targetView to lay out again so the new margin shows.
 */
package com.oplus.sdp.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.animation.AnimationUtils;

public final class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior<? extends View> sheetBehavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View targetView;

    public MarginAnimationListener(SideSheetBehavior<? extends View> sheetBehavior, ViewGroup.MarginLayoutParams params, int startMargin, View targetView) {
        this.sheetBehavior = sheetBehavior;
        this.params = params;
        this.startMargin = startMargin;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.sheetBehavior.a_4.setMarginStart(this.params,
                AnimationUtils.lerp(this.startMargin, 0, animation.getAnimatedFraction()));
        // Changing the layout params alone does not move the view until a new layout pass runs.
        this.targetView.requestLayout();
    }
}
