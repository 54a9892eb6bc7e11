package com.oplus.sdp.exceptions;

/**
 * A connection SDK call on a device where the SDK is not supported.
 */
public class SdkNotSupportedException extends Exception {
    public SdkNotSupportedException(String message) {
        super(message);
    }
}
