package com.oplus.sdp.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.oplus.metis.v2.ui.settings.SettingActivity;

/**
 * A tap on the settings search bar (type 2) enters search: the search bar state goes from 0 to 1,
 * the settings list fades out, the result list fades in and the keyboard opens on the field.
 */
public final class SearchBarClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final COUISearchBar searchBar;
    public final int type;

    public SearchBarClickListener(SettingActivity activity, COUISearchBar searchBar, int type) {
        this.activity = activity;
        this.searchBar = searchBar;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (this.type != 2 || this.searchBar.g1 == 1) {
            return;
        }
        this.searchBar.g1 = 1;
        if (this.searchBar.s0 != null) {
            for (COUISearchBar.e listener : this.searchBar.s0) {
                listener.k(0, 1);
            }
        }
        this.activity.mBackgroundExitAnimatorSet.start();
        this.activity.mForegroundEnterAnimatorSet.start();
        this.searchBar.getSearchEditText().requestFocus();
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.searchBar.getSearchEditText(), 0);
    }
}
