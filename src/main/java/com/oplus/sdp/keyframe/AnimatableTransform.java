/*
 * Bundles the keyframe sources that make up a layer transform, together with a composition
 * container, as public final fields. The values are only stored here; nothing in this class
 * evaluates or combines them. createContent returns null, so this model produces no content object
 * of its own.
 */
package com.oplus.sdp.keyframe;

import android.graphics.PointF;

import com.oplus.sdp.concurrent.AnnotatedContainer;
import com.oplus.sdp.content.Content;
import com.oplus.sdp.layer.AnimationInfo;
import com.oplus.sdp.render.ContentContext;
import com.oplus.sdp.render.Layer;
import com.oplus.sdp.shape.ContentModel;

public final class AnimatableTransform implements ContentModel {
    public final AnnotatedContainer composition;
    public final AnimatableValue<PointF, PointF> position;
    public final ScaleKeyframeAnimator scale;
    public final FloatKeyframeAnimator rotation;
    public final IntegerListKeyframeAnimator opacity;
    public final FloatKeyframeAnimator skew;
    public final FloatKeyframeAnimator skewAngle;
    public final FloatKeyframeAnimator anchorPoint;
    public final FloatKeyframeAnimator endOpacity;

    /**
     * Builds a transform whose parts are all null, so any reader of these fields has to handle
     * null.
     */
    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Arguments map in order to composition, position, scale, rotation, opacity, skew, skewAngle,
     * anchorPoint and endOpacity. The last four share one type, so the compiler will not catch a
     * swapped order.
     */
    public AnimatableTransform(AnnotatedContainer annotatedContainer, AnimatableValue<PointF, PointF> animatableValue, ScaleKeyframeAnimator scaleKeyframeAnimator, FloatKeyframeAnimator floatKeyframeAnimator, IntegerListKeyframeAnimator integerListKeyframeAnimator, FloatKeyframeAnimator floatKeyframeAnimator2, FloatKeyframeAnimator floatKeyframeAnimator3, FloatKeyframeAnimator floatKeyframeAnimator4, FloatKeyframeAnimator floatKeyframeAnimator5) {
        this.composition = annotatedContainer;
        this.position = animatableValue;
        this.scale = scaleKeyframeAnimator;
        this.rotation = floatKeyframeAnimator;
        this.opacity = integerListKeyframeAnimator;
        this.skew = floatKeyframeAnimator2;
        this.skewAngle = floatKeyframeAnimator3;
        this.anchorPoint = floatKeyframeAnimator4;
        this.endOpacity = floatKeyframeAnimator5;
    }

    @Override // com.oplus.sdp.shape.ContentModel
    public final Content createContent(Layer layer, ContentContext contentContext, AnimationInfo animationInfo) {
        return null;
    }
}
