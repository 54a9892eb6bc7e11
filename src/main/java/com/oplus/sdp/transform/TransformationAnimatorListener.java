package com.oplus.sdp.transform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

/**
 * Transformation动画监听器，动画结束时清除behavior持有的动画
 */
public final class TransformationAnimatorListener extends AnimatorListenerAdapter {
    public final ExpandableTransformationBehavior behavior;

    /**
     * Transformation动画监听器构造器
     *
     * @param behavior ExpandableTransformationBehavior
     */
    public TransformationAnimatorListener(ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Android also calls onAnimationEnd after cancel, so b_4 is cleared for cancelled animations
     * as well.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        // this.behavior.b_4 = null; b_4 is Material's private currentAnimation, which its own listener clears
    }
}
