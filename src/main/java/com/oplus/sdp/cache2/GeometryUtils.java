/*
 * Small geometry helpers: point addition, clamping, an integer floor-modulo used for wrapping path
 * distances, and a matcher that extends an element path with a named content when a pattern
 * accepts it.
 */
package com.oplus.sdp.cache2;

import android.graphics.PointF;

import com.oplus.sdp.anim.NamedContent;
import com.oplus.sdp.geometry.ElementPath;

import java.util.ArrayList;

public final class GeometryUtils {

    public static final PointF origin;

    static {
        origin = new PointF(0.0f, 0.0f);
    }

    public static PointF add(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }

    /**
     * If lower exceeds upper, the result is lower.
     */
    public static float clamp(float value, float lower, float upper) {
        return Math.max(lower, Math.min(upper, value));
    }

    /**
     * Truncates both floats to int, then computes a modulo whose sign follows the divisor. For
     * example, -7 and 3 give quotient -2, which becomes -3 because the signs differ and a
     * remainder exists, so the result is -7 - 3*(-3) = 2. A divisor that truncates to 0 throws
     * ArithmeticException.
     */
    public static int floorMod(float dividendValue, float divisorValue) {
        int dividend = ((int)dividendValue);
        int divisor = ((int)divisorValue);
        int quotient = dividend / divisor;
        if((dividend ^ divisor) < 0) {
            if(dividend % divisor != 0) {
                --quotient;
            }

            return dividend - divisor * quotient;
        }

        return dividend - divisor * quotient;
    }

    /**
     * When the pattern accepts the content's name at this depth, builds a new path from partial
     * plus that name, wraps it in another ElementPath, sets its resolved content and adds it to
     * matches. A null partial throws at getClass.
     */
    public static void appendMatch(ElementPath pattern, int depth, ArrayList matches, ElementPath partial, NamedContent content) {
        if(pattern.matches(depth, content.getName())) {
            String name = content.getName();
            partial.getClass();
            ElementPath extended = new ElementPath(partial);
            extended.keys.add(name);
            extended = new ElementPath(extended);
            extended.resolved = content;
            matches.add(extended);
        }
    }
}
