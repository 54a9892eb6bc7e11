/*
 * Mutable set of text, timing, transform and flag values, filled either by the full constructor or
 * field by field after the empty one.
 */
package com.oplus.sdp.geometry;

import android.graphics.PointF;

import com.oplus.sdp.callback.StringConcat;

public final class StyleParams {
    public String title;
    public String subtitle;
    public float scale;
    public int durationMs;
    public int startDelay;
    public float alpha;
    public float rotation;
    public int colorIndex;
    public int repeatCount;
    public float friction;
    public boolean enabled;
    public PointF origin;
    public PointF pivot;

    public StyleParams(String title, String subtitle, float scale, int durationMs, int startDelay, float alpha, float rotation, int colorIndex, int repeatCount, float friction, boolean enabled, PointF origin, PointF pivot) {
        this.title = title;
        this.subtitle = subtitle;
        this.scale = scale;
        this.durationMs = durationMs;
        this.startDelay = startDelay;
        this.alpha = alpha;
        this.rotation = rotation;
        this.colorIndex = colorIndex;
        this.repeatCount = repeatCount;
        this.friction = friction;
        this.enabled = enabled;
        this.origin = origin;
        this.pivot = pivot;
    }

    /**
     * Leaves every field at its Java default (null, 0, false), so title must be set before
     * hashCode is called.
     */
    public StyleParams() {}

    @Override
    public final int hashCode() {
        // The hash mixes title, subtitle, scale, durationMs, startDelay, alpha's raw bits and
        // colorIndex; rotation, repeatCount, friction, enabled, origin and pivot never change it.
        int result = this.title.hashCode() * 31;
        // scale is added as a float and the sum truncated to int, so if mixHash returns 10, scales
        // 0.4 and 0.9 both give 10 before the multiply by 31.
        int result2 = (int) (StringConcat.mixHash(this.subtitle, result, 31) + this.scale) * 31;
        int result3 = (Integer.hashCode(this.durationMs) + result2) * 31 + this.startDelay;
        // The raw int bits are widened to long and xored with their upper 32 bits, folding them
        // back to an int the way Long.hashCode does.
        long alphaBits = Float.floatToRawIntBits(this.alpha);
        return (result3 * 31 + (int) (alphaBits ^ alphaBits >>> 32)) * 31 + this.colorIndex;
    }
}
