package com.oplus.sdp.privacy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.sdp.databinding.SettingBinding;

/**
 * When the search results have faded out, the result list and the empty view are hidden.
 */
public final class ForegroundExitListener extends AnimatorListenerAdapter {
    public final SettingActivity activity;

    public ForegroundExitListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SettingBinding binding = this.activity.getBinding();
        if (binding == null) {
            return;
        }
        binding.searchResultList.setVisibility(View.GONE);
        binding.emptyContainer.setVisibility(View.GONE);
    }
}
