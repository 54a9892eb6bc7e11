// Stand-in for the OEM widget com.garberex.appcompat.reddot.COUIRedDotFrameLayout (no registry
// serves it): a FrameLayout that hosts a red dot.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class COUIRedDotFrameLayout extends FrameLayout {
    public COUIRedDotFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
