/*
 * Pushes animator frames into one of three targets chosen by mode. Mode 0 moves the values held by
 * fields i and j of the progressbar class a and blends their colours, running opposite to
 * ColorAnimationListener's mode 0. Mode 1 slides the search bar's M view, and any other mode feeds
 * the animated value into a ProgressDrawable. Each target must match the cast for its mode.
 */
package com.oplus.sdp.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.oplus.sdp.progress.ProgressDrawable;

public final class ProgressColorListener implements ValueAnimator.AnimatorUpdateListener {

	public final int mode;
	public final Object target;

	public ProgressColorListener(Object target, int mode) {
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
				// At fraction 0 the result is the current a() and at fraction 1 it reaches d; e.g.
				// a() = 10, d = 50 and fraction 0.25 give 10 + 0.25 * 40 = 20.
				// ColorAnimationListener weights by 1 - fraction instead.
				float trackFirstValue = trackFirst + (fraction * (trackBounds.d - trackBounds.a()));
				float progressFirst = progressBarDrawable.i.a();
				com.garberex.appcompat.progressbar.a.d progressBounds = progressBarDrawable.i;
				float progressFirstValue = progressFirst + (fraction * (progressBounds.d - progressBounds.a()));
				float trackSecond = progressBarDrawable.j.b();
				com.garberex.appcompat.progressbar.a.d trackBoundsB = progressBarDrawable.j;
				float trackSecondValue = trackSecond + (fraction * (trackBoundsB.c - trackBoundsB.b()));
				float progressSecond = progressBarDrawable.i.b();
				com.garberex.appcompat.progressbar.a.d progressBoundsB = progressBarDrawable.i;
				float progressSecondValue = progressSecond + (fraction * (progressBoundsB.c - progressBoundsB.b()));
				// Colours blend from k toward i, the reverse order of ColorAnimationListener, so
				// the two listeners can run the same change in opposite directions.
				Integer progressColorArgb = (Integer) com.garberex.appcompat.progressbar.a.Z.evaluate(fraction, progressBarDrawable.i.k, progressBarDrawable.i.i);
				int endProgressColorArgb = progressColorArgb;
				Integer trackColorArgb = (Integer) com.garberex.appcompat.progressbar.a.Z.evaluate(fraction, progressBarDrawable.j.k, progressBarDrawable.j.i);
				// The setters run only after every value above is computed, so no read sees a
				// value already changed in this frame.
				progressBarDrawable.j.c(trackFirstValue);
				progressBarDrawable.j.d(trackSecondValue);
				progressBarDrawable.j.j = trackColorArgb;
				progressBarDrawable.i.c(progressFirstValue);
				progressBarDrawable.i.d(progressSecondValue);
				progressBarDrawable.i.j = endProgressColorArgb;
				progressBarDrawable.invalidateSelf();
				return;
			}
			case 1: {
				final COUISearchBar.a animationListener = (COUISearchBar.a) this.target;
				if (animationListener.this$0.g1 == 0) {
					float offset = ((Float) valueAnimator.getAnimatedValue()).floatValue();
					COUISearchBar searchBar = animationListener.this$0;
					View view = searchBar.M;
					if (view != null) {
						// At offset 0 the view sits S0 to the right and at 1 it reaches 0; e.g. S0
						// = 40 and offset 0.25 give 30. This applies only while g1 is 0 and M is
						// not null.
						view.setTranslationX((1.0f - offset) * searchBar.S0);
					}
				}
				return;
			}
			default: {
				final ProgressDrawable progressDrawable = (ProgressDrawable) this.target;
				float currentProgress = progressDrawable.progress;
				float newProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				// The exact float comparison skips invalidateSelf when a frame repeats the stored
				// progress, so an unchanged value triggers no redraw.
				if (currentProgress != newProgress) {
					progressDrawable.progress = newProgress;
					progressDrawable.invalidateSelf();
				}
			}
		}
	}
}
