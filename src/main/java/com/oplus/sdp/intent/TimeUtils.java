package com.oplus.sdp.intent;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Small shared helpers.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Reads length bytes from offset as an unsigned big-endian integer, for example one coordinate
     * of an encoded elliptic-curve point.
     */
    public static BigInteger readBigInteger(int offset, byte[] bytes, int length) {
        return new BigInteger(1, Arrays.copyOfRange(bytes, offset, offset + length));
    }

    /**
     * Today's Julian day number in the device time zone, as the calendar provider's
     * instances/whenbyday URIs take it.
     */
    public static long currentJulianDay() {
        long now = System.currentTimeMillis();
        long offsetSeconds = java.util.TimeZone.getDefault().getOffset(now) / 1000L;
        return android.text.format.Time.getJulianDay(now, offsetSeconds);
    }
}
