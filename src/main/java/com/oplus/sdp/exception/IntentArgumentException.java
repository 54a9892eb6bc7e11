package com.oplus.sdp.exception;

import com.oplus.sdp.xu.i;

public final class IntentArgumentException extends IntentException {
    public IntentArgumentException(String msg) {
        super(msg);
        // The msg check must follow super, which has to be the first statement.
        i.i(msg, "msg");
    }
}
