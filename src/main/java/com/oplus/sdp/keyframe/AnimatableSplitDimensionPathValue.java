/*
 * Animates a point whose x and y coordinates come from two separate float keyframe sources.
 * createAnimation builds one float animation per axis and joins them into a single point
 * animation. The per-axis sources stay public, so their keyframes are reached through them rather
 * than through getKeyframes.
 */
package com.oplus.sdp.keyframe;

import android.graphics.PointF;

import com.oplus.sdp.animation.FloatKeyframeAnimation;
import com.oplus.sdp.animation.KeyframeAnimation;
import com.oplus.sdp.animation.SplitDimensionPathKeyframeAnimation;
import com.oplus.sdp.frame.Keyframe;

import java.util.List;

public final class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
    public final FloatKeyframeAnimator xDimension;

    public final FloatKeyframeAnimator yDimension;

    public AnimatableSplitDimensionPathValue(FloatKeyframeAnimator floatKeyframeAnimator, FloatKeyframeAnimator floatKeyframeAnimator2) {
        this.xDimension = floatKeyframeAnimator;
        this.yDimension = floatKeyframeAnimator2;
    }

    @Override // com.oplus.sdp.keyframe.AnimatableValue
    public final KeyframeAnimation<PointF, PointF> createAnimation() {
        // Each call builds two new per-axis animations and wraps them. The casts hold because
        // FloatKeyframeAnimator.createAnimation returns a FloatKeyframeAnimation.
        return new SplitDimensionPathKeyframeAnimation((FloatKeyframeAnimation) this.xDimension.createAnimation(), (FloatKeyframeAnimation) this.yDimension.createAnimation());
    }

    @Override // com.oplus.sdp.keyframe.AnimatableValue
    public final List<Keyframe<PointF>> getKeyframes() {
        // A split point has no single keyframe list of its own, because x and y each keep their
        // own list in xDimension and yDimension.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override // com.oplus.sdp.keyframe.AnimatableValue
    public final boolean isAnimated() {
        // The value counts as animated only when both axes are animated. If either axis is static,
        // the whole value counts as static.
        return this.xDimension.isAnimated() && this.yDimension.isAnimated();
    }
}
