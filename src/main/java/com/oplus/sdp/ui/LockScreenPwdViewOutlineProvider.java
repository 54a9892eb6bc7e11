/*
 * Gives a lock-screen password input view a capsule outline whose corner radius is half its
 * height. When com.oplus.sdp.u4.a.a() returns 1, the shape is a smooth round rect set through an
 * OplusOutlineAdapter held by the input view; any other value sets a plain round rect on the
 * outline.
 */
package com.oplus.sdp.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.garberex.appcompat.input.COUILockScreenPwdInputView;
import com.oplus.graphics.OplusOutlineAdapter;

public final class LockScreenPwdViewOutlineProvider extends ViewOutlineProvider {
    public final COUILockScreenPwdInputView inputView;

    public LockScreenPwdViewOutlineProvider(COUILockScreenPwdInputView inputView) {
        super();
        this.inputView = inputView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int outlineStyle = com.oplus.sdp.u4.a.a();
        COUILockScreenPwdInputView inputView = this.inputView;
        if (outlineStyle != 1) {
            // Half the height as radius: a 48-pixel-high view gets 24, making the ends
            // semicircles.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((float) view.getHeight()) / 2.0f);
            return;
        }
        // Style 1 draws a smooth round rect through a lazily created adapter.
        if (COUILockScreenPwdInputView.t(inputView) == null) {
            COUILockScreenPwdInputView.u(inputView, new OplusOutlineAdapter(outline, 1));
        }
        COUILockScreenPwdInputView.v(inputView).set(0, 0, view.getWidth(), view.getHeight());
        // Here the radius also scales with scaleY: height 48 at scaleY 2 gives 48.
        COUILockScreenPwdInputView.t(inputView).setSmoothRoundRect(COUILockScreenPwdInputView.v(inputView), (((float) view.getHeight()) * view.getScaleY()) / 2.0f);
    }
}
