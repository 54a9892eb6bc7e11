/*
 * Holds integer keyframes, passed in as a typed list, and builds an integer-list animation from
 * them. AnimatableTransform uses it for opacity.
 */
package com.oplus.sdp.keyframe;

import com.oplus.sdp.animatable.BaseKeyframeAnimation;
import com.oplus.sdp.animation.IntegerListKeyframeAnimation;
import com.oplus.sdp.animation.KeyframeAnimation;
import com.oplus.sdp.frame.Keyframe;

import java.util.List;

public final class IntegerListKeyframeAnimator extends BaseKeyframeAnimation {
    public IntegerListKeyframeAnimator(List<Keyframe<Integer>> list) {
        super(list, 2);
    }

    @Override // com.oplus.sdp.animatable.BaseKeyframeAnimation
    public final KeyframeAnimation<Integer, Integer> createAnimation() {
        // Each call creates a new animation over the stored keyframes.
        return new IntegerListKeyframeAnimation((List) this.keyframes);
    }
}
