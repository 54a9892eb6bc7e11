package com.oplus.sdp.pantaconnect;

import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.jvminternal.Lambda;
import com.oplus.sdp.stdlib.Unit;

public final class EmptyCallback extends Lambda implements Function0<Unit> {

    /**
     * Assigned in the static block, not as a constant, so reading it triggers class
     * initialization.
     */
    public static final int LOAD_MARKER;

    static {
        LOAD_MARKER = 0;
        new EmptyCallback();
    }

    public EmptyCallback() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
