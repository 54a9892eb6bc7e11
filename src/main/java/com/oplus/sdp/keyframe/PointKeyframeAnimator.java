/*
 * Holds point keyframes and builds a PointF animation from them on request.
 */
package com.oplus.sdp.keyframe;

import android.graphics.PointF;

import com.oplus.sdp.animatable.BaseKeyframeAnimation;
import com.oplus.sdp.animation.KeyframeAnimation;
import com.oplus.sdp.animation.PointKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public final class PointKeyframeAnimator extends BaseKeyframeAnimation {
    public PointKeyframeAnimator(ArrayList arrayList) {
        super(arrayList, 2);
    }

    @Override // com.oplus.sdp.animatable.BaseKeyframeAnimation
    public final KeyframeAnimation<PointF, PointF> createAnimation() {
        // Each call returns a new PointKeyframeAnimation built from the stored keyframe list.
        return new PointKeyframeAnimation((List) this.keyframes);
    }
}
