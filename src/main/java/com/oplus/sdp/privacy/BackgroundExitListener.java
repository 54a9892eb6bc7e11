package com.oplus.sdp.privacy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.sdp.databinding.SettingBinding;

/**
 * When the title and settings list have faded out, they are hidden.
 */
public final class BackgroundExitListener extends AnimatorListenerAdapter {
    public final SettingActivity activity;

    public BackgroundExitListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SettingBinding binding = this.activity.getBinding();
        if (binding == null) {
            return;
        }
        binding.toolbar.setVisibility(View.INVISIBLE);
        binding.settingList.setVisibility(View.INVISIBLE);
    }
}
