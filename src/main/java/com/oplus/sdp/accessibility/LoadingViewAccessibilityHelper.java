/*
 * Exposes a loading view to accessibility services as one virtual child covering the whole view,
 * through ExploreByTouchHelper's callbacks. Hit testing, event text and node data all reach the
 * view by casting host to COUILoadingView.a and reading its outer instance, so host must be set
 * before any callback runs. Node bounds pass through the shared tempRect, which is filled only
 * while populating the child with id 0.
 */
package com.oplus.sdp.accessibility;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.garberex.appcompat.progressbar.COUILoadingView;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.List;

/**
 * loadingView的无障碍辅助类
 *
 */
public final class LoadingViewAccessibilityHelper extends ExploreByTouchHelper {
    /**
     * Virtual child count; getVisibleVirtualViews reports ids 0 to NUM_CHILDREN - 1, and
     * onPopulateNodeForVirtualView checks ids against the same range.
     */
    private static final int NUM_CHILDREN = 1; // 子控件个数
    /**
     * Reused for node bounds instead of allocating on each population; it keeps whatever value was
     * last set.
     */
    public final Rect tempRect = new Rect();
    public LoadingViewHost host = null;

    /**
     * LoadingViewAccessibilityHelper的构造函数
     *
     * @param view Loading父View
     */
    public LoadingViewAccessibilityHelper(View view) {
        super(view);
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        COUILoadingView.a loadingViewHost = (COUILoadingView.a) host;
        int result = -1;
        // A point hits child 0 only when 0 <= x <= c and 0 <= y <= d of the outer loading view,
        // edges included.
        if (x >= 0.0F) {
            COUILoadingView view = loadingViewHost.this$0;
            // 落在整个view区域内即为唯一的子控件
            if (x <= view.c && y >= 0.0F && y <= view.d) {
                result = 0;
            }
        }
        // ExploreByTouchHelper treats Integer.MIN_VALUE as "no virtual view", so a miss such as x
        // = -1 is not reported as the host id -1.
        return (result < 0) ? Integer.MIN_VALUE : result;
    }

    @Override
    public final void getVisibleVirtualViews(List list) {
        for (int i = 0; i < NUM_CHILDREN; i++) {
            list.add(Integer.valueOf(i));
        }
    }

    @Override
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        switch (action) {
            // A click on the child is reported as handled without further work; every other action
            // returns false.
            case AccessibilityNodeInfo.ACTION_CLICK:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
        // When V is null, the simple name of the host class is used, so the event never gets a
        // null description.
        String description = ((COUILoadingView.a) host).this$0.V;
        if (description == null) {
            description = COUILoadingView.a.class.getSimpleName();
        }
        event.setContentDescription(description);
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        if (virtualViewId >= 0 && virtualViewId < NUM_CHILDREN) {
            if (virtualViewId == 0) {
                COUILoadingView view = ((COUILoadingView.a) host).this$0;
                Rect bounds = tempRect;
                // Bounds run from the origin to (c, d), matching the hit area that
                // getVirtualViewAt tests.
                bounds.set(0, 0, view.c, view.d);
            }

        }
        String description = ((COUILoadingView.a) host).this$0.V;
        if (description == null) {
            description = COUILoadingView.a.class.getSimpleName();
        }
        node.setContentDescription(description);
        // 设置区域，这里都是设置为整个view区域
        node.setBoundsInParent(tempRect);

        // add action
        node.addAction(AccessibilityNodeInfo.ACTION_CLICK);

        // Id -1 falls outside the range check above, so tempRect is not refilled for it; such a
        // node is marked selected here and disabled below.
        if (virtualViewId == -1) {
            node.unwrap().setSelected(true);
        }

        if (virtualViewId == -1) {
            node.unwrap().setEnabled(false);
        }
    }

    /**
     * 内部的child view需要实现的内部类
     */
    public interface LoadingViewHost {
    }
}
