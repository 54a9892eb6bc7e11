package com.oplus.pantaconnect.sdk.exception;

// Stand-in for the PantaConnect SDK's DiscoveryException.

/**
 * A discovery-side SDK failure that carries an SdkError code next to its message.
 */
public class DiscoveryException extends SdkException {
    private final int code;

    public DiscoveryException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
