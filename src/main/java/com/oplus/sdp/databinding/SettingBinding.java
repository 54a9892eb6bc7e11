package com.oplus.sdp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.anim.EffectiveAnimationView;

/**
 * Views of the settings screen's layout, bound once in SettingActivity.onCreate.
 */
public final class SettingBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final RelativeLayout emptyContainer;
    public final EffectiveAnimationView emptyImage;
    public final COUIPercentWidthRecyclerView searchResultList;
    public final COUIPercentWidthRecyclerView settingList;
    public final COUISearchBar searchBar;
    public final COUIToolbar toolbar;

    public SettingBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, RelativeLayout emptyContainer,
            EffectiveAnimationView emptyImage, COUIPercentWidthRecyclerView searchResultList,
            COUIPercentWidthRecyclerView settingList, COUISearchBar searchBar, COUIToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.emptyContainer = emptyContainer;
        this.emptyImage = emptyImage;
        this.searchResultList = searchResultList;
        this.settingList = settingList;
        this.searchBar = searchBar;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
