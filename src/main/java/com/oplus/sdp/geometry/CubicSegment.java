/*
 * Plain container for one cubic curve segment, holding two control points and an end point, with a
 * toString that prints them to two decimals.
 */
package com.oplus.sdp.geometry;

import android.annotation.SuppressLint;
import android.graphics.PointF;

public final class CubicSegment {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF endPoint;

    /**
     * Gives each point its own fresh PointF at the origin, so no two segments share point objects.
     */
    public CubicSegment() {
        this.controlPoint1 = new PointF();
        this.controlPoint2 = new PointF();
        this.endPoint = new PointF();
    }

    /**
     * Stores the given PointF objects themselves, so later changes to them show through this
     * segment.
     */
    public CubicSegment(PointF controlPoint1, PointF controlPoint2, PointF endPoint) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.endPoint = endPoint;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public final String toString() {
        // Prints the end point first as v, then cp1 and cp2; an end point of (1, 2.5) begins
        // "v=1.00,2.50". The default locale decides the decimal mark.
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", new Object[]{Float.valueOf(this.endPoint.x), Float.valueOf(this.endPoint.y), Float.valueOf(this.controlPoint1.x), Float.valueOf(this.controlPoint1.y), Float.valueOf(this.controlPoint2.x), Float.valueOf(this.controlPoint2.y)});
    }
}
