/*
 * Inner exception whose no-argument form takes its code and message from
 * SdkError.METHOD_NOT_FOUND.
 */
package com.oplus.pantaconnect.sdk.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MethodNotFoundException extends InnerException {

    public MethodNotFoundException() {
        this(0, null, 3, null);
    }

    public MethodNotFoundException(int code, String msg) {
        super(code, msg);
    }

    public MethodNotFoundException(int code, String msg, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of the mask selects the default code and bit 2 selects the default message.
        this((mask & 1) != 0 ? SdkError.METHOD_NOT_FOUND.getCode() : code, (mask & 2) != 0 ? SdkError.METHOD_NOT_FOUND.getMsg() : msg);
    }
}
