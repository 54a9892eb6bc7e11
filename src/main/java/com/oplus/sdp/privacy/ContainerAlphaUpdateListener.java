package com.oplus.sdp.privacy;

import android.animation.ValueAnimator;
import android.view.View;

import com.oplus.metis.v2.ui.settings.SettingActivity;
import com.oplus.sdp.databinding.SettingBinding;

/**
 * Drives the settings screen's search transition from a 0 to 1 animator fraction; direction
 * 0 fades the search results in, 1 fades them out.
 */
public final class ContainerAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SettingActivity activity;
    public final int direction;

    public ContainerAlphaUpdateListener(SettingActivity activity, int direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SettingBinding binding = this.activity.getBinding();
        if (binding == null) {
            return;
        }
        float fraction = (Float) animation.getAnimatedValue();
        View view = binding.searchResultList;
        view.setAlpha(this.direction == 0 ? fraction : 1.0f - fraction);
    }
}
