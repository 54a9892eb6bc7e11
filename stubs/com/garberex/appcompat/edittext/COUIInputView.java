// Stand-in for the OEM widget com.garberex.appcompat.edittext.COUIInputView (no registry serves
// it): a vertical LinearLayout holding a title, a COUIEditText and an error/hint line, with the
// members the app's code uses.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIInputView extends LinearLayout {
    /** Text change callback of an input view. */
    public interface g {
        void a(Editable editable);
    }

    /** Animation duration used by the view's fades, in milliseconds. */
    public static int r0 = 250;
    /** The hint/error line that fades in and out. */
    public final TextView a0;
    /** The title line. */
    public final TextView j0;
    protected final COUIEditText editText;
    private int maxCount = Integer.MAX_VALUE;

    public COUIInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        j0 = new TextView(context);
        j0.setVisibility(View.GONE);
        addView(j0);
        editText = new COUIEditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        a0 = new TextView(context);
        a0.setVisibility(View.GONE);
        addView(a0);
    }

    public COUIEditText getEditText() {
        return editText;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** Lays the title and edit text out again; animate is ignored by the plain layout. */
    public void s(boolean animate) {
        requestLayout();
    }
}
