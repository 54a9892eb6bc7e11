// Stand-in for the OEM widget com.garberex.appcompat.checkbox.COUICheckBox (no registry serves it):
// an AndroidX AppCompatCheckBox.
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUICheckBox extends AppCompatCheckBox {
    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the check mark drawable. */
    public static void a(COUICheckBox checkBox, Drawable drawable) {
        checkBox.setButtonDrawable(drawable);
    }
}
