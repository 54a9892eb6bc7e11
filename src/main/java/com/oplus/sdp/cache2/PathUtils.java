/*
 * Trims an Android Path to a fractional window of its length, wrapping around its end, and adds
 * small helpers for closing streams, reading display density, measuring a matrix's scale and
 * checking suffixes. The path helpers reuse per-thread PathMeasure, Path and float[] scratch
 * objects, so calls on different threads do not share them.
 */
package com.oplus.sdp.cache2;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.oplus.sdp.profiling.Profiler;

import java.io.Closeable;

public final class PathUtils {

    public static final ThreadLocal pathMeasure = new ThreadLocal() {  // type: android.graphics.PathMeasure
        @Override
        public final Object initialValue() {
            return new PathMeasure();
        }
    };

    public static final ThreadLocal segmentPath = new ThreadLocal() {  // type: android.graphics.Path
        @Override
        public final Object initialValue() {
            return new Path();
        }
    };

    public static final ThreadLocal tempPath = new ThreadLocal() {  // type: android.graphics.Path
        @Override
        public final Object initialValue() {
            return new Path();
        }
    };

    public static final ThreadLocal tempMatrixValues = new ThreadLocal() {  // type: float[]
        @Override
        public final Object initialValue() {
            return new float[4];
        }
    };

    public static final float HALF_SQRT2 = ((float)(Math.sqrt(2) / 2));

    /**
     * Replaces path's contents with the part between startFraction and endFraction of its length,
     * shifted by offsetFraction and wrapped around the end. Every exit calls Profiler.end().
     */
    public static void extractSegment(Path path, float startFraction, float endFraction, float offsetFraction) {
        PathMeasure measureObj = (PathMeasure)pathMeasure.get();
        Path segmentPathObj = (Path)segmentPath.get();
        Path tempPathObj = (Path)tempPath.get();
        measureObj.setPath(path, false);
        float len = measureObj.getLength();
        // A start of 1 with an end of 0, a path shorter than 1, or a window covering nearly the
        // full length all return without modifying path.
        if((startFraction == 1f) && (endFraction == 0f)) {
            Profiler.end();
            return;
        }

        if(len < 1f) {
            Profiler.end();
            return;
        }

        if(Math.abs(1f - (endFraction - startFraction)) < 0.01) {
            Profiler.end();
            return;
        }

        // Example with length 100, start 0.2, end 0.5 and offset 0.9: the bounds 20 and 50 become
        // 110 and 140. Both lie past the end, so floorMod wraps them to 10 and 40, dropping any
        // fractional part.
        float upper = startFraction * len;
        float value = endFraction * len;
        float lower = Math.min(upper, value);
        upper = Math.max(upper, value);
        value = len * offsetFraction;
        lower += value;
        upper += value;
        if(lower >= len && upper >= len) {
            lower = ((float)GeometryUtils.floorMod(lower, len));
            upper = ((float)GeometryUtils.floorMod(upper, len));
        }

        if(lower < 0f) {
            lower = ((float)GeometryUtils.floorMod(lower, len));
        }

        if(upper < 0f) {
            upper = ((float)GeometryUtils.floorMod(upper, len));
        }

        // Equal bounds mean an empty window, so the path is cleared rather than left as it was.
        if(lower == upper) {
            path.reset();
            Profiler.end();
            return;
        }

        // If wrapping put lower after upper, as with 190 and 210 becoming 90 and 10, lower becomes
        // -10 so the window crosses the start.
        if(lower >= upper) {
            lower -= len;
        }

        segmentPathObj.reset();
        measureObj.getSegment(lower, upper, segmentPathObj, true);
        // A window crossing the path's end or start is stitched from two pieces. With lower 90 and
        // upper 105 on length 100, the second piece runs from 0 to 5; with lower -10 and upper 10,
        // it runs from 90 to 100.
        if(upper > len) {
            tempPathObj.reset();
            measureObj.getSegment(0f, upper % len, tempPathObj, true);
            segmentPathObj.addPath(tempPathObj);
        }
        else if(lower < 0f) {
            tempPathObj.reset();
            measureObj.getSegment(lower + len, len, tempPathObj, true);
            segmentPathObj.addPath(tempPathObj);
        }

        path.set(segmentPathObj);
        Profiler.end();
    }

    /**
     * Ignores null and swallows checked exceptions from close, but rethrows unchecked ones.
     */
    public static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            }
            catch(RuntimeException e) {
                throw e;
            }
            catch(Exception ignored) {
            }
        }
    }

    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Maps a unit-length diagonal vector and returns its mapped length, so translation cancels
     * out. A uniform scale s gives s, while scales 2 and 1 on x and y give sqrt(2 + 0.5) ≈ 1.58.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] points = (float[])PathUtils.tempMatrixValues.get();  // type: float[]
        points[0] = 0f;
        points[1] = 0f;
        points[3] = PathUtils.HALF_SQRT2;
        points[2] = PathUtils.HALF_SQRT2;
        matrix.mapPoints(points);
        return ((float)Math.hypot(points[2] - points[0], points[3] - points[1]));
    }

    /**
     * A null or empty value returns false, even when suffix is empty.
     */
    public static boolean hasSuffix(String value, String suffix) {
        return (value == null || value.isEmpty()) ? false : value.endsWith(suffix);
    }
}
