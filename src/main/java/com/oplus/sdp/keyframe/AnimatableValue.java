/*
 * Describes a value that exposes its keyframes, reports whether it changes over time, and builds a
 * runtime animation.
 */
package com.oplus.sdp.keyframe;

import com.oplus.sdp.animation.KeyframeAnimation;
import com.oplus.sdp.frame.Keyframe;

import java.util.List;

public interface AnimatableValue<K, A> {
    KeyframeAnimation<K, A> createAnimation();

    List<Keyframe<K>> getKeyframes();

    boolean isAnimated();
}
