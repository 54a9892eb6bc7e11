package com.oplus.pantaconnect.sdk.exception;

// Stand-in for the PantaConnect SDK's SdkError.

/**
 * The SDK's own error kinds, each with a code and a message.
 */
public enum SdkError {
    INITIALIZATION_ERROR(1, "sdk is not initialized"),
    BINDER_INTERFACE_EMPTY_ERROR(2, "binder interface is null"),
    METHOD_NOT_FOUND(3, "method not found"),
    METHOD_INVOKE_NULL_POINT(4, "method invoke returned null"),
    CALLBACK_FUNCTION_NOT_FOUND(5, "callback function not found");

    private final int code;
    private final String msg;

    SdkError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }
}
