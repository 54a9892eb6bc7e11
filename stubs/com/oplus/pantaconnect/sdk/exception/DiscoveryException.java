package com.oplus.pantaconnect.sdk.exception;

// Stand-in for the PantaConnect SDK's DiscoveryException.

/**
 * A discovery-side SDK failure, given an SdkError code next to its message.
 */
public class DiscoveryException extends SdkException {
    public DiscoveryException(int code, String msg) {
        super(msg);
    }
}
