package com.heytap.mspsdk.exception;

/**
 * Stand-in for the MSP SDK's usage error.
 */
public class MspSdkException extends RuntimeException {
    public MspSdkException(int code, String message) {
        super(message);
    }
}
