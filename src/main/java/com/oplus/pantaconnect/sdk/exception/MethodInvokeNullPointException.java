/*
 * Inner exception whose no-argument form takes its code and message from
 * SdkError.METHOD_INVOKE_NULL_POINT.
 */
package com.oplus.pantaconnect.sdk.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MethodInvokeNullPointException extends InnerException {

    public MethodInvokeNullPointException() {
        this(0, null, 3, null);
    }

    public MethodInvokeNullPointException(int code, String msg) {
        super(code, msg);
    }

    public MethodInvokeNullPointException(int code, String msg, int mask, DefaultConstructorMarker marker) {
        // Mask 3, as passed by the no-argument constructor, replaces both the null message and the
        // zero code.
        this((mask & 1) != 0 ? SdkError.METHOD_INVOKE_NULL_POINT.getCode() : code, (mask & 2) != 0 ? SdkError.METHOD_INVOKE_NULL_POINT.getMsg() : msg);
    }
}
