/*
 * Sizes an image and positions its content block once two layout listeners have supplied what is
 * needed: ImageSizeLayoutListener records the measured image size, and OneShotLayoutListener marks
 * the root as laid out. applyLayout does nothing until both flags are set. It then shows the image
 * at full size or at 60 percent, depending on whether the root is large enough. It also sets the
 * content's top margin so the content sits about 45 percent of the way down the root.
 */
package com.oplus.sdp.settingsui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLayoutHelper {
    public final Activity activity;
    /**
     * Design image size in pixels, taken from the constructor. It is divided by the display
     * density and tripled to give the dp threshold that the root must reach.
     */
    public int designWidth;
    public int designHeight;
    /**
     * The measured image size, written by ImageSizeLayoutListener when it sets measured.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * ImageSizeLayoutListener sets measured and OneShotLayoutListener sets ready; applyLayout
     * needs both.
     */
    public boolean measured;
    public boolean ready;

    public ImageLayoutHelper(int designImageWidth, int designImageHeight, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.designWidth = designImageWidth;
        this.designHeight = designImageHeight;
        this.activity = activity;
    }

    public final void applyLayout(View root, View content, View bottomButton) {
        // A call made before both listeners have fired returns here and changes nothing.
        if(!this.measured || !this.ready) {
            return;
        }

        // Shrink the image when the root is smaller than three times the design size in dp
        int shrink = 1;
        // For example, designWidth 360 px at density 2.75 gives 360 / 2.75 * 3 = 392.7, truncated to
        // 392 dp, and the root width in dp is compared with it. If either root dimension falls below
        // its threshold, the image is shrunk.
        if(root.getWidth() / this.activity.getResources().getDisplayMetrics().density >= ((int)(((float)this.designWidth) / this.activity.getResources().getDisplayMetrics().density * ((float)3))) && root.getHeight() / this.activity.getResources().getDisplayMetrics().density >= ((int)(((float)this.designHeight) / this.activity.getResources().getDisplayMetrics().density * ((float)3)))) {
            shrink = 0;
        }

        // Starts as the view's current height and drops by the new height once its params are
        // resized. For example, a 300 px view shrunk to 180 leaves 120, and at full size it leaves
        // 0 when the height is unchanged.
        int buttonHeight = bottomButton.getHeight();
        int contentHeight = content.getHeight();
        RelativeLayout.LayoutParams buttonParams = null;
        ViewGroup.LayoutParams layoutParams = bottomButton.getLayoutParams();
        // Only RelativeLayout params get the new width and height.
        RelativeLayout.LayoutParams params = layoutParams instanceof RelativeLayout.LayoutParams ?
                ((RelativeLayout.LayoutParams)layoutParams) : null;
        if(params != null) {
            int width;
            if(shrink != 0) {
                // The shrunk size is 60 percent, rounded; for example, imageWidth 500 gives 300.
                float scaledWidth = ((float)this.imageWidth) * 0.6f;
                if(Float.isNaN(scaledWidth)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                width = Math.round(scaledWidth);
            } else {
                width = this.imageWidth;
            }

            params.width = width;
            int height;
            if(shrink != 0) {
                float scaledHeight = ((float)this.imageHeight) * 0.6f;
                if(Float.isNaN(scaledHeight)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                height = Math.round(scaledHeight);
            } else {
                height = this.imageHeight;
            }

            params.height = height;
            buttonParams = params;
            buttonHeight -= height;
        }

        bottomButton.setLayoutParams(buttonParams);
        // Takes 45 percent of the root height and subtracts half of the content height minus the
        // adjusted height, halved in integer arithmetic. For example, root 2000, content 800 and
        // adjusted 120 give 900 - 340 = 560.
        double topMarginPx = ((double)root.getHeight()) * 0.45 -
                (contentHeight - buttonHeight) / 2;
        // A content block too tall for the space gives a negative value, which is clamped to 0.
        if(topMarginPx < 0.0) {
            topMarginPx = 0.0;
        }

        layoutParams = content.getLayoutParams();
        FrameLayout.LayoutParams frameParams = null;
        FrameLayout.LayoutParams params1 = layoutParams instanceof FrameLayout.LayoutParams ?
                ((FrameLayout.LayoutParams)layoutParams) : null;
        if(params1 != null) {
            frameParams = params1;
            // The double margin goes through ListFactory.toPixels to produce the int top margin,
            // which is set only for FrameLayout params.
            frameParams.topMargin = ListFactory.toPixels(topMarginPx);
            content.setLayoutParams(((ViewGroup.LayoutParams)frameParams));
        }
    }
}
