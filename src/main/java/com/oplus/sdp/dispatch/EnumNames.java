/*
 * Static helpers that turn small integer codes into constant names, plus a linear interpolation, a
 * format wrapper and a five-part string join; the methods share no state.
 */
package com.oplus.sdp.dispatch;

import java.util.Arrays;

public final class EnumNames {

    /**
     * Shifts f by f2, scales the difference by f3 and adds f4.
     */
    public static float interpolate(float f, float f2, float f3, float f4) {
        // Example: interpolate(5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
        return (f - f2) * f3 + f4;
    }

    /**
     * Uses the same 1 to 7 mapping as jsonTypeToString, but any other code throws
     * NullPointerException here through throw null instead of returning "null".
     */
    public static String jsonTypeName(int i) {
        if (i == 1) {
            return "ARRAY";
        }
        if (i == 2) {
            return "OBJECT";
        }
        if (i == 3) {
            return "STRING";
        }
        if (i == 4) {
            return "NUMBER";
        }
        if (i == 5) {
            return "TRUE";
        }
        if (i == 6) {
            return "FALSE";
        }
        if (i != 7) {
            throw null;
        }
        return "NULL";
    }

    public static String formatAndLog(Object[] argArray, int i, String format, String tag) {
        // Only the first i arguments reach the format; if i exceeds the array length,
        // Arrays.copyOf pads with nulls, and a negative i throws NegativeArraySizeException.
        String data = String.format(format, Arrays.copyOf(argArray, i));
        // Kotlin's null check, which names tag in the exception message if data is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data, tag);
        return data;
    }

    public static String layoutAttributeToString(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (i == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (i == 4) {
            return "LEFT";
        }
        if (i == 5) {
            return "RIGHT";
        }
        if (i == 6) {
            return "TOP";
        }
        if (i == 7) {
            return "BOTTOM";
        }
        if (i == 8) {
            return "BASELINE";
        }
        // Codes outside 1 to 8 give the four-letter string "null", not a null reference.
        return "null";
    }

    public static StringBuilder joinStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String scanModeToString(int value) {
        // 1 gives LOW_POWER, 2 BALANCED, 3 LOW_LATENCY, and anything else the string "null".
        return value != 1 ? value != 2 ? value != 3 ? "null" : "SCAN_MODE_LOW_LATENCY" : "SCAN_MODE_BALANCED" : "SCAN_MODE_LOW_POWER";
    }

    public static String jsonTypeToString(int i) {
        String result = i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? "null" : "NULL" : "FALSE" : "TRUE" : "NUMBER" : "STRING" : "OBJECT" : "ARRAY";
        return result;
    }
}
