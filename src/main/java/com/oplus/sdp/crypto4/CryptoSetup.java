package com.oplus.sdp.crypto4;

/**
 * One-time crypto set-up read before the handshake state is built. The platform's own JCA
 * providers serve SHA-256, HMAC-SHA256 and AES-GCM, so there is nothing to register.
 */
public final class CryptoSetup {
    public static final CryptoSetup INSTANCE = new CryptoSetup();

    private CryptoSetup() {
    }
}
