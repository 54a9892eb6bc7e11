package com.oplus.sdp.listener;

import android.view.View;

import com.oplus.metis.v2.ui.settings.SettingActivity;

/**
 * Focus on the settings search field (type 1) enters search, as a tap on the search bar does.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final SettingActivity activity;
    public final int type;

    public FocusChangeListener(SettingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (this.type == 1 && hasFocus && !this.activity.getSearchViewActivated() && this.activity.getBinding() != null) {
            this.activity.getBinding().searchBar.performClick();
        }
    }
}
