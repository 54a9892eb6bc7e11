package com.oplus.sdp.privacy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.sdp.databinding.SettingBinding;

/**
 * Before the search results fade in, the result list is shown.
 */
public final class ForegroundEnterListener extends AnimatorListenerAdapter {
    public final SettingActivity activity;

    public ForegroundEnterListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SettingBinding binding = this.activity.getBinding();
        if (binding == null) {
            return;
        }
        binding.searchResultList.setVisibility(View.VISIBLE);
    }
}
