package com.oplus.sdp.hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes that the crypto records are keyed by.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * The SHA-256 of the host name as lower-case hex; a null host hashes as "".
     */
    public static String hashHost(String host) {
        String text = host == null ? "" : host;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
