package com.platform.usercenter.tools.reflect;

/**
 * Stand-in for the account SDK tools' reflection failure.
 */
public class ReflectException extends RuntimeException {
    public ReflectException(Throwable cause) {
        super(cause);
    }

    public ReflectException(String message) {
        super(message);
    }
}
