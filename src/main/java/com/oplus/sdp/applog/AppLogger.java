package com.oplus.sdp.applog;

import java.util.ArrayList;

/**
 * Shared helpers of the device and header code.
 */
public final class AppLogger {
    private AppLogger() {
    }

    /**
     * Splits a packed int into the values of its set bits, lowest first: 11 gives [1, 2, 8] and 0
     * gives an empty list.
     */
    public static ArrayList<Integer> splitFlags(int flags) {
        ArrayList<Integer> result = new ArrayList<>();
        for (int bit = 0; bit < 32; bit++) {
            int value = 1 << bit;
            if ((flags & value) != 0) {
                result.add(value);
            }
        }
        return result;
    }
}
