package com.allawn.cryptography.exception;

/**
 * Stand-in for the allawn cryptography SDK's "crypto scene not found" error.
 */
public class SceneNotFoundException extends RuntimeException {
    public SceneNotFoundException(String message) {
        super(message);
    }
}
