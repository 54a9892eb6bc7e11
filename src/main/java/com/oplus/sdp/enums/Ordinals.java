package com.oplus.sdp.enums;

/**
 * The ordinals of an int-coded enum of n constants: 1 to n.
 */
public final class Ordinals {
    private Ordinals() {
    }

    public static int[] range(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
