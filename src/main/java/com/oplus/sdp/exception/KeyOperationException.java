package com.oplus.sdp.exception;

/**
 * A key of the protection key managers could not be created, loaded or used (key store failure, or a class key
 * missing from the preferences); a key store error is kept as the cause.
 */
public class KeyOperationException extends Exception {
    public KeyOperationException(String message) {
        super(message);
    }

    public KeyOperationException(Throwable cause) {
        super(cause);
    }

    public KeyOperationException(Throwable cause, String message) {
        super(message, cause);
    }
}
