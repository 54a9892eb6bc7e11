/*
 * Abstract set of edge-dependent margin accessors, bounds and gesture tests. LeftSheetEdge and
 * RightSheetEdge answer them from their sheet behavior's fields, so callers can handle either side
 * through one type. Bounds, fractions and thresholds differ per edge, so callers must not assume
 * the left and right results mirror each other.
 */
package com.oplus.sdp.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SheetEdge {
    public abstract float computeFraction(int i);

    public abstract void applyDraggedMargin(ViewGroup.MarginLayoutParams params, int i, int margin);

    public abstract int getCollapsedMargin();

    public abstract int getMarginEnd(ViewGroup.MarginLayoutParams params);

    public abstract int getMarginStart(ViewGroup.MarginLayoutParams params);

    public abstract int getMaxMargin();

    public abstract int getMinMargin();

    public abstract int getParentEdge(CoordinatorLayout coordinatorLayout);

    public abstract int getRestingMargin();

    public abstract int getSettleDirection();

    public abstract <V extends View> int getViewEdge(V v);

    public abstract boolean isFlingFast(float xVelocity, float yVelocity);

    public abstract boolean isReleasedPastHalf(View v);

    public abstract boolean isSettlingPastThreshold(View mView, float yvel);

    public abstract boolean isSwipingOut(float f);

    public abstract void setMarginStart(ViewGroup.MarginLayoutParams params, int i);
}
