/*
 * Holds float keyframes and turns them into a float animation when asked.
 */
package com.oplus.sdp.keyframe;

import com.oplus.sdp.animatable.BaseKeyframeAnimation;
import com.oplus.sdp.animation.FloatKeyframeAnimation;
import com.oplus.sdp.animation.KeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public final class FloatKeyframeAnimator extends BaseKeyframeAnimation {
    public FloatKeyframeAnimator(ArrayList arrayList) {
        super(arrayList, 2);
    }

    @Override // com.oplus.sdp.animatable.BaseKeyframeAnimation
    public final KeyframeAnimation<Float, Float> createAnimation() {
        // Returns a new FloatKeyframeAnimation on each call. AnimatableSplitDimensionPathValue
        // relies on this exact type when it casts.
        return new FloatKeyframeAnimation((List) this.keyframes);
    }
}
