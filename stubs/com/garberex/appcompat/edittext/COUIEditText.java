// Stand-in for the OEM widget com.garberex.appcompat.edittext.COUIEditText (no registry serves
// it): an AndroidX AppCompatEditText with the animated fields the app's listeners set.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class COUIEditText extends AppCompatEditText {
    /** Colour of the underline being animated. */
    public int L0;
    /** Progress (0 to 1) of the underline animation. */
    public float M0;

    public COUIEditText(Context context) {
        super(context);
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
