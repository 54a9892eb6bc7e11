package com.oplus.sdp.cipher;

import com.allawn.cryptography.EncryptException;

/**
 * Stand-in for the OEM crypto SDK's CipherSession. One session of the device crypto service for a business key: envelope encryption of request bodies to the
 * server and decryption of its replies, with the header/cipher-info the server needs to open the envelope.
 *
 * <p>The keys live in the OEM crypto service, which this app cannot reach here; every cipher call is refused with
 * an {@link EncryptException}, which the callers already handle as an encryption failure.
 */
public final class CipherSession {
    public final String bizKey;
    /** Set once the session is released; a closed session takes no more calls. */
    public volatile boolean closed;

    public CipherSession(String bizKey) {
        this.bizKey = bizKey;
    }

    private EncryptException refused() {
        return new EncryptException(closed
                ? "cipher session " + bizKey + " is closed"
                : "crypto service not available for " + bizKey);
    }

    /** The data encrypted for the scene. */
    public String encrypt(String data, String sceneName) {
        throw refused();
    }

    /** The envelope header of the scene's last encryption. */
    public String getHeader(String sceneName) {
        throw refused();
    }

    /** The cipher info (key and algorithm data) of the scene's last encryption. */
    public String getCipherInfo(String sceneName) {
        throw refused();
    }

    /** The server reply decrypted. */
    public String decrypt(String data) {
        throw refused();
    }

    /** Final clean-up after {@link #closed} is set; the session holds no key material, so nothing is left. */
    public void doFinally() {
        closed = true;
    }
}
