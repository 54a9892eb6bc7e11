package com.oplus.sdp.worker;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.sdp.databinding.SettingBinding;

/**
 * Runs once the app bar is laid out: a search bar position saved before a configuration change
 * is put back.
 */
public final class AppBarPostRunnable implements Runnable {
    public final SettingActivity activity;
    public final AppBarLayout appBarLayout;
    public final Bundle savedInstanceState;

    public AppBarPostRunnable(SettingActivity activity, AppBarLayout appBarLayout, Bundle savedInstanceState) {
        this.activity = activity;
        this.appBarLayout = appBarLayout;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void run() {
        SettingBinding binding = this.activity.getBinding();
        if (binding == null) {
            return;
        }
        if (this.savedInstanceState != null) {
            binding.searchBar.setTranslationY(this.savedInstanceState.getFloat("SearchViewTranslate", 0.0f));
            binding.searchBar.setSearchViewAnimateHeightPercent(this.savedInstanceState.getFloat("SearchViewPercent", 1.0f));
        }
    }
}
