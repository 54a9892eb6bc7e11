// Stand-in for the OEM widget com.google.android.material.appbar.COUICollapsableAppBarLayout (an
// OEM class in Material's package; no registry serves it): a Material AppBarLayout with a title
// and subtitle.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

public class COUICollapsableAppBarLayout extends AppBarLayout {
    private CharSequence subtitle;

    public COUICollapsableAppBarLayout(Context context) {
        super(context);
    }

    public COUICollapsableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        updateSubtitle();
    }

    /** Lays the bar out again for the current subtitle. */
    public void updateSubtitle() {
        requestLayout();
    }
}
