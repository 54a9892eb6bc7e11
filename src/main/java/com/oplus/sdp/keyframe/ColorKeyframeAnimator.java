/*
 * Holds color keyframes and builds a color animation over them on request.
 */
package com.oplus.sdp.keyframe;

import com.oplus.sdp.animatable.BaseKeyframeAnimation;
import com.oplus.sdp.animation.ColorKeyframeAnimation;
import com.oplus.sdp.animation.KeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public final class ColorKeyframeAnimator extends BaseKeyframeAnimation {
    public ColorKeyframeAnimator(ArrayList arrayList) {
        super(arrayList, 2);
    }

    @Override // com.oplus.sdp.animatable.BaseKeyframeAnimation
    public final KeyframeAnimation createAnimation() {
        // Each call creates a new animation object over the keyframe list held by the base class.
        return new ColorKeyframeAnimation((List) this.keyframes);
    }
}
