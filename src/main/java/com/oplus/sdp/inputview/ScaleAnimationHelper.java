/*
 * Runs a combined fade and scale animation for one view. animate builds a 100 ms animator whose
 * alphaHolder and scaleHolder values ScaleAlphaUpdateListener copies into alpha and scale.
 * ScaleStateListener clears scaleAnimating when that animator ends or is cancelled.
 */
package com.oplus.sdp.inputview;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import com.oplus.sdp.interpolator.SpringInterpolator;

public final class ScaleAnimationHelper {
    public static final SpringInterpolator INTERPOLATOR = new SpringInterpolator();
    public ValueAnimator alphaAnimator;
    public float alpha = 1.0f;
    public boolean alphaAnimating;
    public float animatedScale = 1.0f;
    public float endAlpha;
    public float endScale = 0.6f;
    public float scale = 1.0f;
    public ValueAnimator scaleAnimator;
    public boolean scaleAnimating;
    public float startAlpha;
    public String tag;
    public boolean visible;
    public View view;

    public ScaleAnimationHelper(View view2) {
        this.view = view2;
    }

    public final void animate(String tag2, boolean visible2) {
        this.tag = tag2;
        this.visible = visible2;
        // Cancelling stops the old animator, and its cancel listener clears scaleAnimating before
        // the flag is set true again below. alpha keeps the last value the old animator wrote.
        if (this.scaleAnimating && this.scaleAnimator != null && this.scaleAnimating) {
            this.scaleAnimator.cancel();
        }
        if (visible2) {
            // A restart mid-fade continues from the current alpha: if a hide left alpha at 0.4,
            // showing fades from 0.4 to 1.0. Otherwise, a show starts from 0 and a hide starts
            // from 1.
            if (this.alpha > 0.0f && this.alpha < 1.0f) {
                this.startAlpha = this.alpha;
            } else {
                this.startAlpha = 0.0f;
            }
            this.endAlpha = 1.0f;
            this.endScale = 0.6f;
        } else {
            if (this.alpha > 0.0f && this.alpha < 1.0f) {
                this.startAlpha = this.alpha;
            } else {
                this.startAlpha = 1.0f;
            }
            this.endAlpha = 0.0f;
            this.endScale = 1.0f;
        }
        // Scale runs from endScale to 1.0, so showing grows from 0.6 to 1.0, while hiding holds
        // scale at 1.0 and only alpha falls.
        this.scaleAnimator = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleHolder", new float[]{this.endScale, 1.0f}), PropertyValuesHolder.ofFloat("alphaHolder", new float[]{this.startAlpha, this.endAlpha})});
        this.scaleAnimator.setDuration(100);
        this.scaleAnimator.setStartDelay(visible2 ? 0 : 33);
        this.scaleAnimator.setInterpolator(INTERPOLATOR);
        this.scaleAnimator.addUpdateListener(new ScaleAlphaUpdateListener(this));
        this.scaleAnimator.addListener(new ScaleStateListener(this));
        this.scaleAnimator.start();
        this.scaleAnimating = true;
        // Setting both fields to the animation's first values means a draw before the first update
        // already uses them.
        this.alpha = this.startAlpha;
        this.scale = this.endScale;
    }
}
