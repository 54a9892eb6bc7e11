// Stand-in for the OEM widget com.google.android.material.appbar.COUICollapsableAppBarLayout (an
// OEM class in Material's package; no registry serves it): a Material AppBarLayout with a title
// and subtitle.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

public class COUICollapsableAppBarLayout extends AppBarLayout {
    public COUICollapsableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the bar out again for a new subtitle. */
    public void updateSubtitle() {
        requestLayout();
    }
}
