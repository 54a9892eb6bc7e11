/*
 * Answers the edge-specific margin, bound and gesture questions for a sheet attached to the right
 * edge. Margins are read and written through rightMargin. Positions are measured against the
 * behavior's X field, with the inner bound being X minus W minus Z. A negative horizontal velocity
 * counts as swiping out, and the settle direction reported is 0.
 */
package com.oplus.sdp.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightSheetEdge extends SheetEdge {
    public final SideSheetBehavior<? extends View> sheet;

    public RightSheetEdge(SideSheetBehavior<? extends View> sheetBehavior) {
        this.sheet = sheetBehavior;
    }

    @Override
    public int getMarginStart(ViewGroup.MarginLayoutParams params) {
        return params.rightMargin;
    }

    @Override
    public float computeFraction(int i) {
        // Distance from X toward the max margin, as a fraction. For example, X 1000, max 684 and i
        // 842 give 158 / 316 = 0.5.
        float parentWidth = this.sheet.X;
        return (parentWidth - i) / (parentWidth - getMaxMargin());
    }

    @Override
    public int getMarginEnd(ViewGroup.MarginLayoutParams params) {
        return params.rightMargin;
    }

    @Override
    public int getMaxMargin() {
        // For example, X 1000, W 300 and Z 16 give 684, clamped at 0 if the result would be
        // negative.
        return Math.max(0, (this.sheet.X - this.sheet.W) - this.sheet.Z);
    }

    @Override
    public int getMinMargin() {
        // The min, resting and collapsed values are not symmetric with the left edge: min and
        // resting are both X, while collapsed reuses the max.
        return this.sheet.X;
    }

    @Override
    public int getRestingMargin() {
        return this.sheet.X;
    }

    @Override
    public int getCollapsedMargin() {
        return getMaxMargin();
    }

    @Override
    public <V extends View> int getViewEdge(V v) {
        return v.getLeft() - this.sheet.Z;
    }

    @Override
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getRight();
    }

    @Override
    public int getSettleDirection() {
        return 0;
    }

    @Override
    public boolean isSwipingOut(float f) {
        return f < 0.0f;
    }

    @Override
    public boolean isReleasedPastHalf(View v) {
        // The threshold is the midpoint of X and the max margin, using integer division. For
        // example, (1000 + 684) / 2 = 842, so a left edge at 900 counts as past half.
        return v.getLeft() > (this.sheet.X + getMaxMargin()) / 2;
    }

    @Override
    public boolean isFlingFast(float xVelocity, float yVelocity) {
        // Same test as the left edge: horizontal speed must strictly dominate and exceed 500, in
        // either direction.
        return (Math.abs(xVelocity) > Math.abs(yVelocity) ? 1 : (Math.abs(xVelocity) == Math.abs(yVelocity) ? 0 : -1)) > 0 && Math.abs(xVelocity) > 500;
    }

    @Override
    public boolean isSettlingPastThreshold(View mView, float f) {
        // Projects the right edge by f scaled by V and compares the absolute value with 0.5.
        if (Math.abs(mView.getRight() + (f * this.sheet.V)) > 0.5f) {
            return true;
        }
        return false;
    }

    @Override
    public void setMarginStart(ViewGroup.MarginLayoutParams params, int i) {
        params.rightMargin = i;
    }

    @Override
    public void applyDraggedMargin(ViewGroup.MarginLayoutParams params, int i, int i2) {
        // The margin is X minus i and is only written when i is at most X. For example, X 1000 and
        // i 700 give rightMargin 300.
        if (i <= this.sheet.X) {
            params.rightMargin = this.sheet.X - i;
        }
    }
}
