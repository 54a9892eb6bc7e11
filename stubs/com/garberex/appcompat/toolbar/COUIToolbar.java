// Stand-in for the OEM widget com.garberex.appcompat.toolbar.COUIToolbar (no registry serves it):
// an AndroidX Toolbar.
package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class COUIToolbar extends Toolbar {
    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
