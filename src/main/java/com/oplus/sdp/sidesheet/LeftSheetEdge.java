/*
 * Answers the edge-specific margin, bound and gesture questions for a sheet attached to the left
 * edge. Margins are read and written through leftMargin, and the bounds are built from the
 * behavior's W, Y and Z fields. A positive horizontal velocity counts as swiping out, and the
 * settle direction reported is 1.
 */
package com.oplus.sdp.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftSheetEdge extends SheetEdge {
    public final SideSheetBehavior<? extends View> sheet;

    public LeftSheetEdge(SideSheetBehavior<? extends View> sheetBehavior) {
        this.sheet = sheetBehavior;
    }

    @Override
    public int getMarginStart(ViewGroup.MarginLayoutParams params) {
        return params.leftMargin;
    }

    @Override
    public float computeFraction(int i) {
        // Linear position between the min and max margins. For example, min -316, max 0 and i -158
        // give 0.5; if max equals min, the float division yields infinity or NaN.
        float minMargin = getMinMargin();
        return (i - minMargin) / (getMaxMargin() - minMargin);
    }

    @Override
    public int getMarginEnd(ViewGroup.MarginLayoutParams params) {
        return params.leftMargin;
    }

    @Override
    public int getMaxMargin() {
        // Clamped so the upper bound is never negative.
        return Math.max(0, this.sheet.Y + this.sheet.Z);
    }

    @Override
    public int getMinMargin() {
        // For example, W 300 and Z 16 give -316.
        return (-this.sheet.W) - this.sheet.Z;
    }

    @Override
    public int getRestingMargin() {
        return this.sheet.Z;
    }

    @Override
    public int getCollapsedMargin() {
        return -this.sheet.W;
    }

    @Override
    public <V extends View> int getViewEdge(V v) {
        return v.getRight() + this.sheet.Z;
    }

    @Override
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getLeft();
    }

    @Override
    public int getSettleDirection() {
        return 1;
    }

    @Override
    public boolean isSwipingOut(float f) {
        return f > 0.0f;
    }

    @Override
    public boolean isReleasedPastHalf(View v) {
        int mRight = v.getRight();
        int maxMargin = getMaxMargin();
        int minMargin = getMinMargin();
        // Compares the right edge to half the margin span, using integer division. For example,
        // max 16 and min -316 give 166, so a right edge at 100 counts as past half.
        return mRight < ((maxMargin - minMargin) / 2);
    }

    @Override
    public boolean isFlingFast(float xVelocity, float yVelocity) {
        // The nested ternary is the sign of |x| compared with |y|. The result is true only when
        // horizontal speed strictly dominates and exceeds 500, in either direction.
        return (Math.abs(xVelocity) > Math.abs(yVelocity) ? 1 : (Math.abs(xVelocity) == Math.abs(yVelocity) ? 0 : -1)) > 0 && Math.abs(xVelocity) > 500;
    }

    @Override
    public boolean isSettlingPastThreshold(View mView, float yvel) {
        return Math.abs(mView.getLeft() + (yvel * this.sheet.V)) > 0.5f;
    }

    @Override
    public void setMarginStart(ViewGroup.MarginLayoutParams params, int i) {
        params.leftMargin = i;
    }

    @Override
    public void applyDraggedMargin(ViewGroup.MarginLayoutParams params, int i, int parentWidth) {
        // Only an i of at most X writes leftMargin, and then it receives parentWidth; otherwise
        // the margin is left unchanged.
        if (i <= this.sheet.X) {
            params.leftMargin = parentWidth;
        }
    }
}
