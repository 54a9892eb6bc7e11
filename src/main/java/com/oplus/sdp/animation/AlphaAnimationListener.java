/*
 * Applies each ValueAnimator frame to one target object, with the int mode choosing both how the
 * target is cast and which properties change. Mode 0 writes fraction-derived values into fields
 * f_3 and q of the progressbar class a. Mode 1 fades two views of the search bar that owns a
 * COUISearchBar.a, and mode 2 slides a COUISearchViewAnimate by editing its top margin. Any other
 * mode fades an ItemHolder's view. The caller must pair each mode with a target of the matching
 * type, because a mismatch throws ClassCastException on the first frame.
 */
package com.oplus.sdp.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.oplus.sdp.holder.BaseHolder;
import com.oplus.sdp.holder.ItemHolder;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final int mode;
	public final Object target;

	public AlphaAnimationListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		switch (this.mode) {
			case 0: {
				final com.garberex.appcompat.progressbar.a progressBarDrawable = (com.garberex.appcompat.progressbar.a) this.target;
				float fraction = valueAnimator.getAnimatedFraction();
				// Fraction 0 gives 0 and fraction 1 gives 255, truncated toward zero; for example
				// 0.5 gives 127, while q runs from 0.7 to 1.0 (0.85 at 0.5).
				progressBarDrawable.f_3 = (int) (fraction * 255.0f);
				progressBarDrawable.q = (fraction * 0.3f) + 0.7f;
				progressBarDrawable.invalidateSelf();
				return;
			}
			case 1: {
				final COUISearchBar.a animationListener = (COUISearchBar.a) this.target;
				// The views change only while the owning bar's g1 is 0; in any other state the
				// frame is ignored.
				if (animationListener.this$0.g1 == 0) {
					// Modes 1, 2 and the default unbox getAnimatedValue as a Float, so the
					// animator must be built with float values.
					float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
					View iconView = animationListener.this$0.b0_2;
					if (iconView != null) {
						iconView.setAlpha(alpha);
					}
					View clearView = animationListener.this$0.c0;
					if (clearView != null) {
						clearView.setAlpha(alpha);
					}
				}
				return;
			}
			case 2: {
				final COUISearchViewAnimate searchViewAnimate = (COUISearchViewAnimate) this.target;
				String[] texts = COUISearchViewAnimate.U0;
				float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				if (searchViewAnimate.y0 == 0) {
					int offset = (int) (progress * (searchViewAnimate.q0 - searchViewAnimate.r0));
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchViewAnimate.getLayoutParams();
					// p0 holds the offset applied on the previous frame, so only the change is
					// subtracted; e.g. q0 - r0 = 100 and progress 0.5 give offset 50, and with p0
					// = 20 the margin drops by 30.
					params.topMargin -= offset - searchViewAnimate.p0;
					searchViewAnimate.requestLayout();
					// Storing the offset here is what keeps the next frame's delta correct;
					// skipping it would subtract the full offset again every frame.
					searchViewAnimate.p0 = offset;
				}
				return;
			}
			default: {
				BaseHolder alphaViewHolder = (ItemHolder) this.target;
				float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				alphaViewHolder.view.setAlpha(alpha);
				return;
			}
		}
	}
}
