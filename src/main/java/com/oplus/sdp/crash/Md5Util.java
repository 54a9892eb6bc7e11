package com.oplus.sdp.crash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest and hex digits the crash handler uses to key cached stack traces.
 */
public final class Md5Util {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final MessageDigest DIGEST;

    static {
        try {
            DIGEST = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Md5Util() {
    }
}
