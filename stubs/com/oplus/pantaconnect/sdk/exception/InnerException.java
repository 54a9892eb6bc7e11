package com.oplus.pantaconnect.sdk.exception;

// Stand-in for the PantaConnect SDK's InnerException.

/**
 * An SDK failure that carries an SdkError code next to its message.
 */
public class InnerException extends SdkException {
    private final int code;

    public InnerException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
