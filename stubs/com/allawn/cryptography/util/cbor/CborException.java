package com.allawn.cryptography.util.cbor;

/**
 * Stand-in for the allawn cryptography SDK's CBOR decoding error.
 */
public class CborException extends RuntimeException {
    public CborException() {
        super();
    }

    public CborException(String message) {
        super(message);
    }

    public CborException(Throwable cause) {
        super(cause);
    }

    public CborException(String message, Throwable cause) {
        super(message, cause);
    }
}
