/*
 * Inner exception whose no-argument form takes its code and message from
 * SdkError.BINDER_INTERFACE_EMPTY_ERROR.
 */
package com.oplus.pantaconnect.sdk.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IpcInterfaceNullPointException extends InnerException {

    public IpcInterfaceNullPointException() {
        this(0, null, 3, null);
    }

    public IpcInterfaceNullPointException(int code, String msg) {
        super(code, msg);
    }

    public IpcInterfaceNullPointException(int code, String msg, int mask, DefaultConstructorMarker marker) {
        // When a mask bit is set, the matching argument is ignored: bit 1 for the code and bit 2
        // for the message.
        this((mask & 1) != 0 ? SdkError.BINDER_INTERFACE_EMPTY_ERROR.getCode() : code, (mask & 2) != 0 ? SdkError.BINDER_INTERFACE_EMPTY_ERROR.getMsg() : msg);
    }
}
