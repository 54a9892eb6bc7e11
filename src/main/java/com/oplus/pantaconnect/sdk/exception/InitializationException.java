/*
 * Inner exception whose no-argument form fills its code and message from
 * SdkError.INITIALIZATION_ERROR.
 */
package com.oplus.pantaconnect.sdk.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InitializationException extends InnerException {

    public InitializationException() {
        this(0, null, 3, null);
    }

    public InitializationException(int code, String msg) {
        super(code, msg);
    }

    public InitializationException(int code, String msg, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 defaults the code and bit 2 defaults the message, so a mask of 3 defaults
        // both.
        this((mask & 1) != 0 ? SdkError.INITIALIZATION_ERROR.getCode() : code, (mask & 2) != 0 ? SdkError.INITIALIZATION_ERROR.getMsg() : msg);
    }
}
