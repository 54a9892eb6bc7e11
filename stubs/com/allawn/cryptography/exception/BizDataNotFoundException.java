package com.allawn.cryptography.exception;

/**
 * Stand-in for the allawn cryptography SDK's "business data not found" error.
 */
public class BizDataNotFoundException extends RuntimeException {
    public BizDataNotFoundException() {
        super();
    }

    public BizDataNotFoundException(String message) {
        super(message);
    }

    public BizDataNotFoundException(Throwable cause) {
        super(cause);
    }

    public BizDataNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
