package com.heytap.mspsdk.exception;

/**
 * Stand-in for the MSP SDK's proxy-call failure.
 */
public class MspProxyException extends RuntimeException {
    public MspProxyException(Throwable cause) {
        super(cause);
    }
}
