/*
 * Holds path keyframes and builds a path animation over them on request.
 */
package com.oplus.sdp.keyframe;

import com.oplus.sdp.animatable.BaseKeyframeAnimation;
import com.oplus.sdp.animation.KeyframeAnimation;
import com.oplus.sdp.animation.PathKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public final class PathKeyframeAnimator extends BaseKeyframeAnimation {
    public PathKeyframeAnimator(ArrayList arrayList) {
        super(arrayList, 2);
    }

    @Override // com.oplus.sdp.animatable.BaseKeyframeAnimation
    public final KeyframeAnimation createAnimation() {
        // Each call creates a new PathKeyframeAnimation over the keyframe list kept by the base
        // class.
        return new PathKeyframeAnimation((List) this.keyframes);
    }
}
