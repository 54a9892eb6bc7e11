package com.heytap.accessory.utils;

/**
 * Stand-in for the accessory SDK's byte array helpers.
 */
public class ByteUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * True for a null or zero-length array.
     */
    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
