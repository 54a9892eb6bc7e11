package com.allawn.cryptography.exception;

/**
 * Stand-in for the allawn cryptography SDK's "algorithm not supported" error.
 */
public class InvalidAlgorithmException extends RuntimeException {
    public InvalidAlgorithmException() {
        super();
    }

    public InvalidAlgorithmException(String message) {
        super(message);
    }

    public InvalidAlgorithmException(Throwable cause) {
        super(cause);
    }

    public InvalidAlgorithmException(String message, Throwable cause) {
        super(message, cause);
    }
}
