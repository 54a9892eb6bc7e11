package com.oplus.sdp.common;

import android.content.Context;

/**
 * Small shared helpers: keeps the application context once init has run, and formats bytes as hex.
 */
public final class CommonUtils {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static volatile Context appContext;

    private CommonUtils() {
    }

    /** Keeps the application context of the given context; a null context is ignored. */
    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /** Upper-case hex of the bytes, two digits per byte. */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0xf];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0xf];
        }
        return new String(chars);
    }
}
