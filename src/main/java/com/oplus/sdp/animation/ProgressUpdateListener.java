/*
 * Animates field b_4 or fields r and g of the wrapped progressbar class a, then invalidates it;
 * mode 0 picks b_4 and every other mode picks r and g.
 */
package com.oplus.sdp.animation;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final int mode;
	public final com.garberex.appcompat.progressbar.a progressBar;

	public ProgressUpdateListener(com.garberex.appcompat.progressbar.a drawable, int mode) {
		this.mode = mode;
		this.progressBar = drawable;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		switch (this.mode) {
			case 0: {
				final com.garberex.appcompat.progressbar.a progressBarDrawable = this.progressBar;
				// Fades b_4 up from 0 to 255; ScaleAnimationListener's mode 0 runs the same field
				// back down.
				progressBarDrawable.b_4 = (int) (valueAnimator.getAnimatedFraction() * 255.0f);
				progressBarDrawable.invalidateSelf();
				return;
			}
			default: {
				final com.garberex.appcompat.progressbar.a progressBarDrawable2 = this.progressBar;
				// Using 1 - fraction runs r from 1.0 down to 0.7 and g from 255 down to 0; e.g.
				// fraction 0.5 gives 0.85 and 127.
				float remaining = 1.0f - valueAnimator.getAnimatedFraction();
				progressBarDrawable2.r = (remaining * 0.3f) + 0.7f;
				progressBarDrawable2.g = (int) (remaining * 255.0f);
				progressBarDrawable2.invalidateSelf();
			}
		}
	}
}
