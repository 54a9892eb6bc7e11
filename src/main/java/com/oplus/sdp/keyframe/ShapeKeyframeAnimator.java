/*
 * Holds shape keyframes and, before storing them, makes each keyframe's start and end shapes carry
 * vertex arrays of equal length. Normalization runs once, in the constructor, and rewrites the
 * caller's list in place. createAnimation then builds a new shape animation over the normalized
 * list.
 */
package com.oplus.sdp.keyframe;

import com.oplus.sdp.animatable.BaseKeyframeAnimation;
import com.oplus.sdp.animation.KeyframeAnimation;
import com.oplus.sdp.animation.ShapeKeyframeAnimation;
import com.oplus.sdp.frame.Keyframe;
import com.oplus.sdp.shape.ShapeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ShapeKeyframeAnimator extends BaseKeyframeAnimation {
    public ShapeKeyframeAnimator(ArrayList arrayList) {
        // Normalization has to run before super so the base class stores the rewritten keyframes.
        // The same ArrayList object is passed through.
        super((ArrayList) normalizeKeyframes(arrayList), 2);
    }

    // Keyframes whose start and end shapes differ in vertex count get both shapes resampled
    // onto the sorted, de-duplicated union of their vertices.
    private static ArrayList normalizeKeyframes(ArrayList arrayList) {
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            Keyframe keyframe = (Keyframe) arrayList.get(i2);
            ShapeData shapeData = (ShapeData) keyframe.startValue;
            ShapeData shapeData2 = (ShapeData) keyframe.endValue;
            // A keyframe missing its start or end shape is written back unchanged.
            if (shapeData != null && shapeData2 != null) {
                float[] fArr = shapeData.vertices;
                // Resampling happens only when the lengths differ. Arrays of equal length are kept
                // as they are, even if their values differ.
                if (fArr.length != shapeData2.vertices.length) {
                    float[] fArr2 = new float[shapeData2.vertices.length + fArr.length];
                    System.arraycopy(fArr, 0, fArr2, 0, fArr.length);
                    float[] fArr3 = shapeData2.vertices;
                    System.arraycopy(fArr3, 0, fArr2, shapeData.vertices.length, fArr3.length);
                    // Sorting places equal values next to each other, so a single pass can drop
                    // the repeats.
                    Arrays.sort(fArr2);
                    int i3 = 0;
                    // NaN compares unequal to every float, so the first element is always kept.
                    // Example: start {0, 1} and end {0, 0.5, 1} merge to {0, 0, 0.5, 1, 1} and
                    // compact to {0, 0.5, 1}, three entries.
                    float f = Float.NaN;
                    for (int i4 = 0; i4 < fArr2.length; i4++) {
                        float f2 = fArr2[i4];
                        // The pass writes kept values to the front of the same array, and i3
                        // counts how many were kept.
                        if (f2 != f) {
                            fArr2[i3] = f2;
                            i3++;
                            f = fArr2[i4];
                        }
                    }
                    float[] copyOfRange = Arrays.copyOfRange(fArr2, 0, i3);
                    // Both ends are given the same merged array.
                    keyframe = new Keyframe(shapeData.withVertices(copyOfRange), shapeData2.withVertices(copyOfRange));
                }
            }
            // The slot is written back even when the keyframe was not replaced.
            arrayList.set(i2, keyframe);
        }
        return arrayList;
    }

    @Override // com.oplus.sdp.animatable.BaseKeyframeAnimation
    public final KeyframeAnimation<ShapeData, ShapeData> createAnimation() {
        return new ShapeKeyframeAnimation((List) this.keyframes);
    }
}
