/*
 * Gives a lock-screen password layout a pill-shaped outline with corner radius half its height.
 * When com.oplus.sdp.u4.a.a() returns 1, a smooth round rect is drawn through an
 * OplusOutlineAdapter kept on the layout; any other value sets a plain round rect.
 */
package com.oplus.sdp.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.garberex.appcompat.input.COUILockScreenPwdInputLayout;
import com.oplus.graphics.OplusOutlineAdapter;

public final class LockScreenPwdLayoutOutlineProvider extends ViewOutlineProvider {
    public final COUILockScreenPwdInputLayout layout;

    public LockScreenPwdLayoutOutlineProvider(COUILockScreenPwdInputLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int outlineStyle = com.oplus.sdp.u4.a.a();
        COUILockScreenPwdInputLayout layout = this.layout;
        if (outlineStyle != 1) {
            // The radius is half the height, so a view 40 pixels high gets radius 20 and fully
            // round ends.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((float) view.getHeight()) / 2.0f);
            return;
        }
        // Style 1 draws a smooth round rect through a lazily created adapter.
        if (COUILockScreenPwdInputLayout.b(layout) == null) {
            COUILockScreenPwdInputLayout.c(layout, new OplusOutlineAdapter(outline, 1));
        }
        COUILockScreenPwdInputLayout.d(layout).set(0, 0, view.getWidth(), view.getHeight());
        // Unlike the plain branch, this radius includes vertical scale: height 40 at scaleY 0.5
        // gives radius 10.
        COUILockScreenPwdInputLayout.b(layout).setSmoothRoundRect(COUILockScreenPwdInputLayout.d(layout), (((float) view.getHeight()) * view.getScaleY()) / 2.0f);
    }
}
