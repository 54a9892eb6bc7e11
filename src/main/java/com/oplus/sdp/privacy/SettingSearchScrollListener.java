/*
 * Reacts to a layout pass of the settings list. When the list cannot scroll further up, it
 * restores the search bar to full height and zero vertical offset. It then unregisters the
 * activity's global layout listener.
 */
package com.oplus.sdp.privacy;

import android.view.ViewTreeObserver;

import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.sdp.databinding.SettingBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SettingSearchScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SettingActivity activity;

    public SettingSearchScrollListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onGlobalLayout() {
        SettingActivity settingActivity = this.activity;
        int i = SettingActivity.DEFAULT_FLAG;
        // Throws if the activity reference is null. The binding is fetched again before each use
        // and checked non-null every time.
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        SettingBinding binding = settingActivity.getBinding();
        Intrinsics.checkNotNull(binding);
        // Reset the search bar once the list is scrolled to the top
        if (!binding.settingList.canScrollVertically(-1)) {
            // Reached only when canScrollVertically(-1) is false, meaning no content lies above
            // the visible part of the list.
            SettingBinding binding2 = settingActivity.getBinding();
            Intrinsics.checkNotNull(binding2);
            binding2.searchBar.setSearchViewAnimateHeightPercent(1.0f);
            SettingBinding binding3 = settingActivity.getBinding();
            Intrinsics.checkNotNull(binding3);
            binding3.searchBar.setTranslationY(0.0f);
        }
        SettingBinding binding4 = settingActivity.getBinding();
        Intrinsics.checkNotNull(binding4);
        // Runs whether or not the list was at the top. It removes whatever getGlobalLayoutListener
        // returns, so if that is this object, the check happens for one layout pass only.
        binding4.settingList.getViewTreeObserver().removeOnGlobalLayoutListener(settingActivity.getGlobalLayoutListener());
    }
}
