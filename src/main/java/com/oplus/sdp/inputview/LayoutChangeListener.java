/*
 * Reacts to a view's layout changes in one of two ways chosen by mode: mode 0 treats target as a
 * COUIInputView, and any other mode treats it as a CarouselLayoutManager.
 */
package com.oplus.sdp.inputview;

import android.view.View;

import com.garberex.appcompat.edittext.COUIInputView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.oplus.sdp.runnables.LayoutRefreshTask;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Object target;
    public final int mode;

    /**
     * The target must match the mode, because onLayoutChange casts it by mode and a mismatch
     * throws ClassCastException.
     */
    public LayoutChangeListener(Object obj, int m) {
        mode = m;
        target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                COUIInputView inputView = (COUIInputView) this.target;
                int i = COUIInputView.r0;
                // Only a width change calls s(true). Bounds 0..100 moving to 10..110 keep the
                // width at 100 and are ignored.
                if (oldRight - oldLeft != right - left) {
                    inputView.s(true);
                }
                return;
            default:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Any change in the four edges posts a LayoutRefreshTask so it runs after the
                // current layout pass.
                if (!(left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom)) {
                    view.post(new LayoutRefreshTask(carouselLayoutManager, 6));
                }
        }
    }
}
