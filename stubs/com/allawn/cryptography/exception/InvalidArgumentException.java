package com.allawn.cryptography.exception;

/**
 * Stand-in for the allawn cryptography SDK's "invalid argument" error.
 */
public class InvalidArgumentException extends RuntimeException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
