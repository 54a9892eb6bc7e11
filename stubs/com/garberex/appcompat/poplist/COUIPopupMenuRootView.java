// Stand-in for the OEM widget com.garberex.appcompat.poplist.COUIPopupMenuRootView (no registry
// serves it): a FrameLayout holding a popup menu's content, with the members the app's code uses.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class COUIPopupMenuRootView extends FrameLayout {
    /** The dimmed area around the menu; a tap on it closes the menu. */
    public View h;

    public COUIPopupMenuRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        h = new View(context);
        addView(h, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Closes the menu; animate picks an animated close. */
    public void c(boolean animate) {
        setVisibility(GONE);
    }
}
