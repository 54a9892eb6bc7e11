// Stand-in for the OEM widget com.garberex.appcompat.tablayout.COUITabLayout (no registry serves
// it): a HorizontalScrollView holding a strip of tabs, with the members the app's code uses.
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class COUITabLayout extends HorizontalScrollView {
    /** Whether a tab-strip layout pass is pending. */
    public boolean M0;
    /** The strip the tab views sit in. */
    public final LinearLayout x0;
    private int selectedTabPosition = -1;

    public COUITabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        x0 = new LinearLayout(context);
        addView(x0);
    }

    public int getSelectedTabPosition() {
        return selectedTabPosition;
    }
}
