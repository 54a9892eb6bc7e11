package com.heytap.mspsdk.exception;

/**
 * Stand-in for the MSP SDK's usage error, with its error code.
 */
public class MspSdkException extends RuntimeException {
    private final int code;

    public MspSdkException(int code, String message) {
        super(message);
        this.code = code;
    }
}
