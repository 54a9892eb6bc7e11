/*
 * Intent exception whose message is null-checked only after the superclass constructor has already
 * stored it.
 */
package com.oplus.sdp.exception;

import kotlin.jvm.internal.Intrinsics;

public final class IntentArgumentException extends IntentException {
    public IntentArgumentException(String msg) {
        super(msg);
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
