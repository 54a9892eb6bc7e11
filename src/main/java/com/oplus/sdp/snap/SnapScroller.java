/*
 * Snaps a horizontally scrolling RecyclerView onto an item once scrolling settles. ScrollListener
 * notes any movement, and when the list goes idle it calls snapToTarget. That refreshes the cached
 * layout manager, asks findSnapView for the child nearest the anchor and smooth-scrolls by the
 * remaining offset. Mode 2 centres items, and mode 1 aligns an item's start edge (end edge in
 * right-to-left layouts). Any other mode does nothing. recyclerView must be set and scrollListener
 * registered on it for snapping to run.
 */
package com.oplus.sdp.snap;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class SnapScroller {
    public Context context;
    public RecyclerView.LayoutManager layoutManager;
    public OrientationHelper orientationHelper;
    /**
     * 0 means no snapping, since only 1 and 2 are handled.
     */
    public int snapMode = 0;

    public COUIRecyclerView recyclerView;
    public ScrollListener scrollListener = new ScrollListener();

    public static boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }
        // Layout direction 1 is right-to-left; a null context is treated as left-to-right.
        return context.getResources().getConfiguration().getLayoutDirection() == 1;
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Set by any nonzero scroll delta and cleared when a snap is triggered, so an idle event
         * without movement does nothing.
         */
        public boolean scrolled = false;

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is idle. The snap's own smooth scroll sets the flag again, and the next idle
            // pass finds the offset within one pixel and stops.
            if (newState == 0 && this.scrolled) {
                this.scrolled = false;
                snapToTarget();
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!(dx == 0 && dy == 0)) {
                this.scrolled = true;
            }
        }
    }

    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View view;
        // Vertical layouts and modes other than 1 and 2 fall through to null, so no snap happens.
        if (layoutManager.canScrollHorizontally()) {
            if (this.snapMode == 2) {
                OrientationHelper orientationHelper = getOrientationHelper(layoutManager);
                int childCount = layoutManager.getChildCount();
                view = null;
                if (childCount == 0) {
                    return null;
                }
                // Anchor is the middle of the padded area: start padding 16 and space 1000 give
                // 516.
                int center = orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2);
                int minDistance = Integer.MAX_VALUE;
                for (int i = 0; i < childCount; i++) {
                    View child = layoutManager.getChildAt(i);
                    // The child's centre is its left edge minus its left decoration plus half its
                    // decorated width. For example, left 110, decoration 10 and width 200 give
                    // centre 200 and distance 316 from 516.
                    int distance = Math.abs(((layoutManager.getDecoratedMeasuredWidth(child) / 2) + (child.getLeft() - layoutManager.getLeftDecorationWidth(child))) - center);
                    if (distance < minDistance) {
                        view = child;
                        minDistance = distance;
                    }
                }
                return view;
            } else if (this.snapMode == 1) {
                OrientationHelper orientationHelper2 = getOrientationHelper(layoutManager);
                int childCount2 = layoutManager.getChildCount();
                view = null;
                if (childCount2 == 0) {
                    return null;
                }
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    View firstVisible = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                    // A completely visible item at position itemCount-1 means the list is at its
                    // end, so no snap is made and the list is not pulled back from its end.
                    boolean firstAtEnd = (firstVisible == null ? -1 : layoutManager.getPosition(firstVisible)) == layoutManager.getItemCount() + -1;
                    View lastVisible = linearLayoutManager.findViewByPosition(linearLayoutManager.findLastCompletelyVisibleItemPosition());
                    boolean lastAtEnd = (lastVisible == null ? -1 : layoutManager.getPosition(lastVisible)) == layoutManager.getItemCount() + -1;
                    if (firstAtEnd || lastAtEnd) {
                        return null;
                    }
                }
                // In right-to-left layouts items align to the end padding edge instead of the
                // start.
                int edge = isRtl(this.context) ? orientationHelper2.getEndAfterPadding() : orientationHelper2.getStartAfterPadding();
                int minDistance2 = Integer.MAX_VALUE;
                for (int i = 0; i < childCount2; i++) {
                    View child = layoutManager.getChildAt(i);
                    int distance = Math.abs((isRtl(this.context) ? orientationHelper2.getDecoratedEnd(child) : orientationHelper2.getDecoratedStart(child)) - edge);
                    if (distance < minDistance2) {
                        view = child;
                        minDistance2 = distance;
                    }
                }
                return view;
            }
        }
        return null;
    }

    public final OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // The cached helper is reused until the layout manager changes, and is then rebuilt for
        // the new one.
        if (this.orientationHelper == null || this.orientationHelper.getLayoutManager() != layoutManager) {
            this.orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.orientationHelper;
    }

    public final void snapToTarget() {
        // Re-reads the layout manager each time in case the RecyclerView was given a new one.
        if (this.layoutManager == null || this.layoutManager != this.recyclerView.getLayoutManager()) {
            this.layoutManager = this.recyclerView.getLayoutManager();
        }
        if (this.layoutManager == null) {
            return;
        }
        View snapView = findSnapView(this.layoutManager);
        if (snapView == null) {
            return;
        }
        if (this.snapMode == 2) {
            // Default target is the padded centre; the first and last items override it so they
            // sit against the edges instead of leaving a gap.
            int target = getOrientationHelper(this.layoutManager).getStartAfterPadding() + (getOrientationHelper(this.layoutManager).getTotalSpace() / 2);
            int lastPosition = this.layoutManager.getItemCount() - 1;
            if (this.layoutManager.getPosition(snapView) == 0) {
                // For the first item the target is half its width in from the start (end in
                // right-to-left): start 16 and width 200 give 116.
                target = isRtl(this.context) ? getOrientationHelper(this.layoutManager).getEndAfterPadding() - (getOrientationHelper(this.layoutManager).getDecoratedMeasurement(snapView) / 2) : getOrientationHelper(this.layoutManager).getStartAfterPadding() + (getOrientationHelper(this.layoutManager).getDecoratedMeasurement(snapView) / 2);
            }
            if (this.layoutManager.getPosition(snapView) == lastPosition) {
                // Mirror of the first-item case. With a single item both checks match and this one
                // wins.
                target = isRtl(this.context) ? getOrientationHelper(this.layoutManager).getStartAfterPadding() + (getOrientationHelper(this.layoutManager).getDecoratedMeasurement(snapView) / 2) : getOrientationHelper(this.layoutManager).getEndAfterPadding() - (getOrientationHelper(this.layoutManager).getDecoratedMeasurement(snapView) / 2);
            }
            // Offset of the child's centre from the target. A centre at 716 with target 516 gives
            // 200, and scrolling by 200 brings the child to 516.
            int distance = (getOrientationHelper(this.layoutManager).getDecoratedStart(snapView) + (getOrientationHelper(this.layoutManager).getDecoratedMeasurement(snapView) / 2)) - target;
            // Offsets of a pixel or less are ignored, which ends the snap and idle cycle.
            if (Math.abs(distance) > 1.0f) {
                this.recyclerView.smoothScrollBy(distance, 0);
            }
        } else if (this.snapMode == 1) {
            // Signed gap between the child's aligned edge and the padded edge; smoothScrollBy with
            // it brings the two together.
            int distance = isRtl(this.context) ? getOrientationHelper(this.layoutManager).getDecoratedEnd(snapView) - getOrientationHelper(this.layoutManager).getEndAfterPadding() : getOrientationHelper(this.layoutManager).getDecoratedStart(snapView) - getOrientationHelper(this.layoutManager).getStartAfterPadding();
            if (Math.abs(distance) > 1.0f) {
                this.recyclerView.smoothScrollBy(distance, 0);
            }
        }
    }
}
