package com.allawn.cryptography.exception;

/**
 * Stand-in for the allawn cryptography SDK's "algorithm not supported" error.
 */
public class InvalidAlgorithmException extends RuntimeException {
    public InvalidAlgorithmException(String message) {
        super(message);
    }
}
