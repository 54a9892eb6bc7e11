// Stand-in for the OEM widget com.garberex.appcompat.couiswitch.COUISwitch (no registry serves it):
// a platform Switch with the members the app's code reads.
package com.garberex.appcompat.couiswitch;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Switch;

public class COUISwitch extends Switch {
    /** The toggle animation; the plain switch runs none, so it stays null. */
    public AnimatorSet T0;

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Bounds the switch draws in. */
    public static RectF f(COUISwitch view) {
        return new RectF(0, 0, view.getWidth(), view.getHeight());
    }
}
