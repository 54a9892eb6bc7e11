package com.allawn.cryptography.exception;

/**
 * Stand-in for the allawn cryptography SDK's "crypto scene not found" error.
 */
public class SceneNotFoundException extends RuntimeException {
    public SceneNotFoundException() {
        super();
    }

    public SceneNotFoundException(String message) {
        super(message);
    }

    public SceneNotFoundException(Throwable cause) {
        super(cause);
    }

    public SceneNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
