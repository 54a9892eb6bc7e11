package com.allawn.cryptography;

/**
 * Stand-in for the allawn cryptography SDK's encryption failure.
 */
public class EncryptException extends RuntimeException {
    public EncryptException(String message) {
        super(message);
    }

    public EncryptException(Throwable cause) {
        super(cause);
    }
}
