// Stand-in for the OEM widget com.garberex.appcompat.tablayout.COUITabView (no registry serves it):
// a LinearLayout for one tab, with the members the app's code uses.
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUITabView extends LinearLayout {
    /** The tab layout this tab belongs to. */
    public COUITabLayout a0;

    public COUITabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the tab from its current state. */
    public void b() {
        invalidate();
    }
}
