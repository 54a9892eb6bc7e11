/*
 * Waits until the image view gets a real layout, then stores the image's width and height in the
 * ImageLayoutHelper and marks it measured. It then detaches itself and posts a type 0 DispatchTask
 * on the image, so applyLayout runs with the root, content and image views.
 */
package com.oplus.sdp.settingsui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.anim.EffectiveAnimationView;

public final class ImageSizeLayoutListener implements View.OnLayoutChangeListener {
    public final ImageLayoutHelper owner;
    public final View image;
    public final View root;
    public final View content;

    public ImageSizeLayoutListener(ImageLayoutHelper owner, EffectiveAnimationView image, CoordinatorLayout root, RelativeLayout content) {
        this.owner = owner;
        this.image = image;
        this.root = root;
        this.content = content;
    }

    @Override  // android.view.View$OnLayoutChangeListener
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Any change to the left or right edge passes straight through. Without one, an unchanged
        // top and bottom return early.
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

        // Removing itself first makes the size capture happen once; later layouts of the image do
        // not overwrite the stored size.
        this.image.removeOnLayoutChangeListener(((View.OnLayoutChangeListener)this));
        this.owner.measured = true;
        this.owner.imageWidth = this.image.getWidth();
        this.owner.imageHeight = this.image.getHeight();
        // Posting runs applyLayout later from the image's message queue instead of inside this
        // layout callback.
        this.image.post(new DispatchTask(this.owner, this.root, this.content, this.image, 0));
    }
}
