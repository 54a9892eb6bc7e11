package com.oplus.sdp.exceptions;

/**
 * A connection SDK call made before the SDK finished registering.
 */
public class SdkNotRegisteredException extends Exception {
    public SdkNotRegisteredException(String message) {
        super(message);
    }
}
