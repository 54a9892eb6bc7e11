package com.oplus.sdp.cipher;

/**
 * Symmetric ciphers of the handshake's cipher engine: the JCA transformation and key length.
 */
public enum CipherAlgorithm {
    AESGCM("AES/GCM/NoPadding", "AES", 32);

    public final String transformation;
    public final String keyAlgorithm;
    public final int keyLength;

    CipherAlgorithm(String transformation, String keyAlgorithm, int keyLength) {
        this.transformation = transformation;
        this.keyAlgorithm = keyAlgorithm;
        this.keyLength = keyLength;
    }
}
