/*
 * Either fades field b_4 of the progressbar class a down, in mode 0, or scales an ItemHolder's
 * view uniformly, in any other mode.
 */
package com.oplus.sdp.animation;

import android.animation.ValueAnimator;

import com.oplus.sdp.holder.BaseHolder;
import com.oplus.sdp.holder.ItemHolder;

public final class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final int mode;
	public final Object target;

	public ScaleAnimationListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		switch (this.mode) {
			case 0: {
				final com.garberex.appcompat.progressbar.a progressBarDrawable = (com.garberex.appcompat.progressbar.a) this.target;
				// This runs b_4 from 255 at fraction 0 down to 0 at fraction 1; e.g. 0.25 gives
				// 191.
				progressBarDrawable.b_4 = (int) ((1.0f - valueAnimator.getAnimatedFraction()) * 255.0f);
				progressBarDrawable.invalidateSelf();
				return;
			}
			default: {
				BaseHolder viewHolder = (ItemHolder) this.target;
				float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				// The same Float drives both axes, so the view keeps its aspect ratio while it
				// scales.
				viewHolder.view.setScaleX(scale);
				viewHolder.view.setScaleY(scale);
			}
		}
	}
}
