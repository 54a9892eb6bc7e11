// Stand-in for the OEM widget com.garberex.appcompat.input.COUILockScreenPwdInputLayout (no
// registry serves it): a FrameLayout holding a COUILockScreenPwdInputView, with the members the
// app's code reads.
package com.garberex.appcompat.input;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garberex.appcompat.edittext.COUIInputView;
import com.oplus.graphics.OplusOutlineAdapter;

public class COUILockScreenPwdInputLayout extends FrameLayout {
    /** The password field. */
    public final COUILockScreenPwdInputView b;
    /** Listener the text changes are forwarded to. */
    public COUIInputView.g d;
    private OplusOutlineAdapter outlineAdapter;
    private final Rect outlineRect = new Rect();

    public COUILockScreenPwdInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = new COUILockScreenPwdInputView(context);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Enables or disables confirming the input; the plain layout has no confirm control. */
    public void e(boolean enabled) {
    }

    public static OplusOutlineAdapter b(COUILockScreenPwdInputLayout layout) {
        return layout.outlineAdapter;
    }

    public static void c(COUILockScreenPwdInputLayout layout, OplusOutlineAdapter adapter) {
        layout.outlineAdapter = adapter;
    }

    public static Rect d(COUILockScreenPwdInputLayout layout) {
        return layout.outlineRect;
    }
}
