/*
 * Routes animator frames to one of five targets chosen by mode: fields r and g of the progressbar
 * class a, the search bar's M view and FadeIconDrawable, a CountBadgeView indicator, a
 * DrawerLayout scrim, or a FadeThroughDrawable's progress. The target must match the cast for its
 * mode, or the frame throws ClassCastException.
 */
package com.oplus.sdp.animation;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.google.android.material.internal.FadeThroughDrawable;
import com.oplus.sdp.anim.AnimationUtils;
import com.oplus.sdp.badge.CountBadgeView;
import com.oplus.sdp.color.ColorHelper;
import com.oplus.sdp.drawable.FadeIconDrawable;
import com.oplus.sdp.scrim.ScrimDefaults;

public final class DrawerScrimListener implements ValueAnimator.AnimatorUpdateListener {

	public final int mode;
	public final Object target;

	public DrawerScrimListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		switch (this.mode) {
			case 0:
				com.garberex.appcompat.progressbar.a progressBarDrawable = (com.garberex.appcompat.progressbar.a) this.target;
				float fraction = valueAnimator.getAnimatedFraction();
				// This is the reverse of ProgressUpdateListener's default mode: r grows from 0.7
				// to 1.0 and g from 0 to 255 as the fraction goes from 0 to 1.
				progressBarDrawable.r = (fraction * 0.3f) + 0.7f;
				progressBarDrawable.g = (int) (fraction * 255.0f);
				progressBarDrawable.invalidateSelf();
				return;
			case 1:
				COUISearchBar.a onSearchClickListener = (COUISearchBar.a) this.target;
				float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				COUISearchBar searchBar = onSearchClickListener.this$0;
				int state = searchBar.g1;
				// In state 0 only M fades. In state 1 the alpha also goes into the icon drawable,
				// which is invalidated so it redraws. Any other g1 value ignores the frame.
				if (state == 0) {
					searchBar.M.setAlpha(alpha);
				} else if (state == 1) {
					FadeIconDrawable iconDrawable = searchBar.a_4;
					iconDrawable.alphaFraction = alpha;
					iconDrawable.invalidateSelf();
					onSearchClickListener.this$0.M.setAlpha(alpha);
				}
				return;
			case 2:
				CountBadgeView cardNewCountView = (CountBadgeView) this.target;
				int badgeState = CountBadgeView.STATE;
				float newValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				// The indicator takes the 0–255 integer form while alphaFraction keeps the raw
				// float; e.g. 0.5 gives 127 and 0.5.
				cardNewCountView.indicator.setAlpha((int) (255.0f * newValue));
				cardNewCountView.alphaFraction = newValue;
				return;
			case 3:
				((DrawerLayout) this.target).setScrimColor(ColorHelper.combine(-1728053248, AnimationUtils.lerp(ScrimDefaults.START_VALUE, 0, valueAnimator.getAnimatedFraction())));
				return;
			default:
				((FadeThroughDrawable) this.target).setProgress((Float) valueAnimator.getAnimatedValue());
				return;
		}
	}
}
