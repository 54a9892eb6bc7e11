package com.oplus.sdp.widget;

import android.view.View;

import com.oplus.metis.v2.ui.settings.SettingActivity;

/**
 * The search bar's cancel button (type 2) leaves search: the query is cleared, the keyboard
 * closes, the search bar goes back to state 0 and the settings list returns.
 */
public final class FunctionalButtonClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int type;

    public FunctionalButtonClickListener(SettingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (this.type != 2 || this.activity.getBinding() == null) {
            return;
        }
        this.activity.getBinding().searchBar.getSearchEditText().setText(null);
        this.activity.hideInputMethod();
        this.activity.getBinding().searchBar.d();
        this.activity.mForegroundExitAnimatorSet.start();
        this.activity.mBackgroundEnterAnimatorSet.start();
    }
}
