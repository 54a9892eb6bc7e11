// Stand-in for the OEM widget com.garberex.appcompat.edittext.COUICardMultiInputView (no registry
// serves it): a vertical LinearLayout with a multi-line field and a counter line, with the members
// the app's code uses.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUICardMultiInputView extends LinearLayout {
    /** Colour of the counter line being animated. */
    public int U;
    /** The counter line. */
    public final TextView d;
    private final EditText editText;

    public COUICardMultiInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setMinLines(3);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        d = new TextView(context);
        addView(d);
    }
}
