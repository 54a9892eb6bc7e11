package com.oplusx.sysapi.utils.exception;

/**
 * Stand-in for the OEM system-API library's "OS version not supported" exception.
 */
public class UnSupportedOsVersionException extends Exception {
    public UnSupportedOsVersionException(String message) {
        super(message);
    }
}
