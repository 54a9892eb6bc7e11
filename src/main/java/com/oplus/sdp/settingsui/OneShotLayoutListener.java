/*
 * Waits for the root view's first real layout change, then marks the ImageLayoutHelper ready and
 * removes itself from the root. It then posts a type 2 MultiActionTask with the helper and the
 * three views. It supplies the ready flag, and ImageSizeLayoutListener supplies the measured flag;
 * applyLayout needs both.
 */
package com.oplus.sdp.settingsui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.sdp.crypto2.MultiActionTask;

public final class OneShotLayoutListener implements View.OnLayoutChangeListener {
    public final ImageLayoutHelper owner;
    public final View root;
    public final View content;
    public final View image;

    public OneShotLayoutListener(ImageLayoutHelper owner, CoordinatorLayout root, RelativeLayout content, EffectiveAnimationView image) {
        this.owner = owner;
        this.root = root;
        this.content = content;
        this.image = image;
    }

    @Override  // android.view.View$OnLayoutChangeListener
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Uses the same filter as ImageSizeLayoutListener: a horizontal change always passes, and
        // otherwise the top or bottom must have moved.
        int horizontalChanged = left == oldLeft && right == oldRight ? 0 : 1;
        if(horizontalChanged == 0) {
            if(bottom == oldBottom && top == oldTop) {
                return;
            }

            // Only a vertical change: skip while the view has no size yet
            if(right - left == 0 || top - bottom == 0) {
                return;
            }
        }

        // ready is set before the listener is removed and the task is posted, so the posted work
        // already sees the flag.
        this.owner.ready = true;
        this.root.removeOnLayoutChangeListener(((View.OnLayoutChangeListener)this));
        this.root.post(new MultiActionTask(this.owner, this.root, this.content, this.image, 2));
    }
}
