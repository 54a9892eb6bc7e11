package com.allawn.cryptography.exception;

/**
 * Stand-in for the allawn cryptography SDK's "business data not found" error.
 */
public class BizDataNotFoundException extends RuntimeException {
    public BizDataNotFoundException(String message) {
        super(message);
    }
}
