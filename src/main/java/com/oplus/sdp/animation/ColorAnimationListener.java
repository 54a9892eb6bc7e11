/*
 * Pushes animator frames into one of four kinds of target chosen by mode. Mode 0 rewrites the
 * values and colours held by fields i and j of the progressbar class a. Mode 1 slides the search
 * bar's two views by the animated value scaled by S0, mode 2 hands the frame to the static
 * COUISearchViewAnimate.a, and any other mode sets a corner radius on a
 * ClippableRoundedCornerLayout. The target must match the cast for its mode, or the first frame
 * throws ClassCastException.
 */
package com.oplus.sdp.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final int mode;
	public final Object target;

	public ColorAnimationListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		switch (this.mode) {
			case 0: {
				final com.garberex.appcompat.progressbar.a progressBarDrawable = (com.garberex.appcompat.progressbar.a) this.target;
				float fraction = valueAnimator.getAnimatedFraction();
				float trackFirst = progressBarDrawable.j.a();
				com.garberex.appcompat.progressbar.a.d trackBounds = progressBarDrawable.j;
				// At fraction 0 the result is d and at fraction 1 it is the current a(); e.g. a()
				// = 10, d = 50 and fraction 0.25 give 10 + 0.75 * 40 = 40. The b()/c() pair on the
				// next lines follows the same pattern.
				float trackFirstValue = trackFirst + ((1.0f - fraction) * (trackBounds.d - trackBounds.a()));
				float progressFirst = progressBarDrawable.i.a();
				com.garberex.appcompat.progressbar.a.d progressBounds = progressBarDrawable.i;
				float progressFirstValue = progressFirst + ((1.0f - fraction) * (progressBounds.d - progressBounds.a()));
				float trackSecond = progressBarDrawable.j.b();
				com.garberex.appcompat.progressbar.a.d trackBoundsB = progressBarDrawable.j;
				float trackSecondValue = trackSecond + ((1.0f - fraction) * (trackBoundsB.c - trackBoundsB.b()));
				float progressSecond = progressBarDrawable.i.b();
				com.garberex.appcompat.progressbar.a.d progressBoundsB = progressBarDrawable.i;
				float progressSecondValue = progressSecond + ((1.0f - fraction) * (progressBoundsB.c - progressBoundsB.b()));
				// The colour for i runs from i.i at fraction 0 toward i.k at fraction 1;
				// ProgressColorListener passes the two in the opposite order.
				Integer lastProgressColorArgb = (Integer) com.garberex.appcompat.progressbar.a.Z.evaluate(fraction, progressBarDrawable.i.i, progressBarDrawable.i.k);
				int endProgressColorArgb = lastProgressColorArgb;
				Integer endTrackColorArgb = (Integer) com.garberex.appcompat.progressbar.a.Z.evaluate(fraction, progressBarDrawable.j.i, progressBarDrawable.j.k);
				// All four positions and both colours are computed before any setter runs, so
				// every read above sees this frame's starting state rather than a half-updated
				// one.
				progressBarDrawable.j.c(trackFirstValue);
				progressBarDrawable.j.d(trackSecondValue);
				progressBarDrawable.j.j = endTrackColorArgb;
				progressBarDrawable.i.c(progressFirstValue);
				progressBarDrawable.i.d(progressSecondValue);
				progressBarDrawable.i.j = endProgressColorArgb;
				progressBarDrawable.invalidateSelf();
				return;
			}
			case 1: {
				final COUISearchBar.a animationListener = (COUISearchBar.a) this.target;
				// Like the alpha listener, this acts only while g1 is 0.
				if (animationListener.this$0.g1 == 0) {
					float offset = ((Float) valueAnimator.getAnimatedValue()).floatValue();
					View iconView = animationListener.this$0.b0_2;
					if (iconView != null) {
						// The negative sign moves the views left for positive values; e.g. offset
						// 0.5 and S0 = 40 give a translation of -20.
						iconView.setTranslationX(-offset * animationListener.this$0.S0);
					}
					View clearView = animationListener.this$0.c0;
					if (clearView != null) {
						clearView.setTranslationX(-offset * animationListener.this$0.S0);
					}
				}
				return;
			}
			case 2: {
				COUISearchViewAnimate.a((COUISearchViewAnimate) this.target, valueAnimator);
				return;
			}
			default: {
				ClippableRoundedCornerLayout cornerLayout = (ClippableRoundedCornerLayout) this.target;
				// The radius comes straight from the animated Float, so the animator's start and
				// end values are the radii.
				float cornerRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				cornerLayout.updateCornerRadius(cornerRadius);
			}
		}
	}
}
