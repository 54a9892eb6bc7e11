/*
 * Holds integer keyframes and turns them into an integer animation when asked.
 */
package com.oplus.sdp.keyframe;

import com.oplus.sdp.animatable.BaseKeyframeAnimation;
import com.oplus.sdp.animation.IntegerKeyframeAnimation;
import com.oplus.sdp.animation.KeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public final class IntegerKeyframeAnimator extends BaseKeyframeAnimation {
    public IntegerKeyframeAnimator(ArrayList arrayList) {
        super(arrayList, 2);
    }

    @Override // com.oplus.sdp.animatable.BaseKeyframeAnimation
    public final KeyframeAnimation<Integer, Integer> createAnimation() {
        // Each call creates a new IntegerKeyframeAnimation over the keyframe list kept by the base
        // class.
        return new IntegerKeyframeAnimation((List) this.keyframes);
    }
}
