package com.oplus.metis.v2.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * App bar behaviour of the settings screen that keeps the search bar below the toolbar: the app
 * bar stays at the top while the list under it scrolls.
 */
public class SearchViewBelowToolbarBehavior extends CoordinatorLayout.Behavior<View> {
    public SearchViewBelowToolbarBehavior() {
    }

    public SearchViewBelowToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
