/*
 * Discovery exception whose no-argument form takes both its code and its message from
 * SdkError.CALLBACK_FUNCTION_NOT_FOUND.
 */
package com.oplus.pantaconnect.sdk.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallbackFunctionNotFoundException extends DiscoveryException {

    public CallbackFunctionNotFoundException() {
        this(0, null, 3, null);
    }

    public CallbackFunctionNotFoundException(int code, String msg) {
        super(code, msg);
    }

    public CallbackFunctionNotFoundException(int code, String msg, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 swaps code for the default and bit 2 swaps msg, so the 3 passed above
        // replaces both.
        this((mask & 1) != 0 ? SdkError.CALLBACK_FUNCTION_NOT_FOUND.getCode() : code, (mask & 2) != 0 ? SdkError.CALLBACK_FUNCTION_NOT_FOUND.getMsg() : msg);
    }
}
