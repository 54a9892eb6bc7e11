/*
 * Groups four keyframe sources: integer x and y values and float width and height values.
 */
package com.oplus.sdp.keyframe;

public final class KeyframeAnimatorSet {
    public final FloatKeyframeAnimator heightValues;
    public final IntegerKeyframeAnimator xValues;
    public final IntegerKeyframeAnimator yValues;
    public final FloatKeyframeAnimator widthValues;

    /**
     * The constructor takes x, y, width and height in that order, which differs from the order in
     * which the fields are declared.
     */
    public KeyframeAnimatorSet(IntegerKeyframeAnimator integerKeyframeAnimator, IntegerKeyframeAnimator integerKeyframeAnimator2, FloatKeyframeAnimator floatKeyframeAnimator, FloatKeyframeAnimator floatKeyframeAnimator2) {
        this.xValues = integerKeyframeAnimator;
        this.yValues = integerKeyframeAnimator2;
        this.widthValues = floatKeyframeAnimator;
        this.heightValues = floatKeyframeAnimator2;
    }
}
