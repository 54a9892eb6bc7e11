/*
 * Holds scale keyframes and builds a ScaleKeyframe animation from them on request.
 */
package com.oplus.sdp.keyframe;

import com.oplus.sdp.animatable.BaseKeyframeAnimation;
import com.oplus.sdp.animation.KeyframeAnimation;
import com.oplus.sdp.animation.ScaleKeyframeAnimation;
import com.oplus.sdp.frame.ScaleKeyframe;

import java.util.ArrayList;
import java.util.List;

public final class ScaleKeyframeAnimator extends BaseKeyframeAnimation {
    public ScaleKeyframeAnimator(ArrayList arrayList) {
        super(arrayList, 2);
    }

    @Override // com.oplus.sdp.animatable.BaseKeyframeAnimation
    public final KeyframeAnimation<ScaleKeyframe, ScaleKeyframe> createAnimation() {
        // Each call creates a new ScaleKeyframeAnimation over the keyframes kept by the base
        // class.
        return new ScaleKeyframeAnimation((List) this.keyframes);
    }
}
