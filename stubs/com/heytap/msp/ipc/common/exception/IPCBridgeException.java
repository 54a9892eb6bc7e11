package com.heytap.msp.ipc.common.exception;

/**
 * Stand-in for the MSP IPC SDK's bridge failure.
 */
public class IPCBridgeException extends Exception {
    public IPCBridgeException(String message) {
        super(message);
    }
}
