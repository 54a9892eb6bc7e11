package com.oplus.sdp.codec;

import java.util.Base64;

/**
 * Decodes a Base64 public key string into the key bytes (for X509EncodedKeySpec).
 */
public final class KeyCodec {
    private KeyCodec() {
    }

    public static byte[] decode(String key) {
        return Base64.getDecoder().decode(key);
    }
}
