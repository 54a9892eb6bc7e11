// Stand-in for the OEM widget com.garberex.appcompat.input.COUILockScreenPwdInputView (no registry
// serves it): a COUIInputView for a lock-screen password, with the members the app's code reads.
package com.garberex.appcompat.input;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;

import com.garberex.appcompat.edittext.COUIInputView;
import com.oplus.graphics.OplusOutlineAdapter;

public class COUILockScreenPwdInputView extends COUIInputView {
    /** Whether a minimum input length applies. */
    public boolean c;
    private int minInputCount;
    private OplusOutlineAdapter outlineAdapter;
    private final Rect outlineRect = new Rect();

    public COUILockScreenPwdInputView(Context context) {
        this(context, null);
    }

    public COUILockScreenPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public int getMinInputCount() {
        return minInputCount;
    }

    public int getInputCount() {
        return getEditText().getText() == null ? 0 : getEditText().getText().length();
    }

    public static OplusOutlineAdapter t(COUILockScreenPwdInputView view) {
        return view.outlineAdapter;
    }

    public static void u(COUILockScreenPwdInputView view, OplusOutlineAdapter adapter) {
        view.outlineAdapter = adapter;
    }

    public static Rect v(COUILockScreenPwdInputView view) {
        return view.outlineRect;
    }
}
