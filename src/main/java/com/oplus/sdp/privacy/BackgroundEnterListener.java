package com.oplus.sdp.privacy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.sdp.databinding.SettingBinding;

/**
 * Before the title and settings list fade back in, they are shown.
 */
public final class BackgroundEnterListener extends AnimatorListenerAdapter {
    public final SettingActivity activity;

    public BackgroundEnterListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SettingBinding binding = this.activity.getBinding();
        if (binding == null) {
            return;
        }
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.settingList.setVisibility(View.VISIBLE);
    }
}
