package com.oplus.pantaconnect.sdk.exception;

// Stand-in for the PantaConnect SDK's InnerException.

/**
 * An SDK failure, given an SdkError code next to its message.
 */
public class InnerException extends SdkException {
    public InnerException(int code, String msg) {
        super(msg);
    }
}
