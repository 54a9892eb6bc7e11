// Stand-in for the OEM widget com.garberex.appcompat.edittext.COUICodeInputView (no registry
// serves it): a LinearLayout showing a verification code, one character per cell, typed into a
// hidden edit field, with the members the app's code uses.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class COUICodeInputView extends LinearLayout {
    /** The characters entered so far. */
    public List<String> c = new ArrayList<>();
    /** Number of cells. */
    public int a_4 = 6;
    /** The field the keyboard types into; it is emptied after each character. */
    public final EditText d;
    private final TextView display;

    public COUICodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        display = new TextView(context);
        addView(display);
        d = new EditText(context);
        addView(d);
    }

    /** Shows the entered characters. */
    public static void a(COUICodeInputView view) {
        StringBuilder sb = new StringBuilder();
        for (String s : view.c) {
            sb.append(s);
        }
        view.display.setText(sb);
    }

    /** Redraws the cells. */
    public static void b(COUICodeInputView view) {
        view.invalidate();
    }
}
