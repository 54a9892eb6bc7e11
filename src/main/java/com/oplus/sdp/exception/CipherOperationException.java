package com.oplus.sdp.exception;

/**
 * A data-key wrap or unwrap (or another cipher step of the key managers) failed: bad input, or the cipher
 * reported an error, which is kept as the cause.
 */
public class CipherOperationException extends Exception {
    public CipherOperationException(String message) {
        super(message);
    }

    public CipherOperationException(Throwable cause) {
        super(cause);
    }

    public CipherOperationException(Throwable cause, String message) {
        super(message, cause);
    }
}
