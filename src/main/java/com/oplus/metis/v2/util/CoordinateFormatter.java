package com.oplus.metis.v2.util;

import java.util.Locale;

/**
 * Writes a coordinate for the log with two decimals (about 1 km), so logs do not hold the exact
 * position.
 */
public final class CoordinateFormatter {
    private CoordinateFormatter() {
    }

    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
