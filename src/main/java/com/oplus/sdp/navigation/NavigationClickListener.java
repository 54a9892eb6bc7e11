package com.oplus.sdp.navigation;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar navigation (back arrow) of a screen; type 4 closes the activity the toolbar belongs to.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public NavigationClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (this.type == 4) {
            ((Activity) this.target).finish();
        }
    }
}
