package com.oplus.sdp.cardevent;

import com.oplus.sdp.wu.Function1;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;

import java.util.concurrent.atomic.AtomicLong;

public final class AtomicLongFactory extends Lambda implements Function1 {
    public static final AtomicLongFactory INSTANCE = new AtomicLongFactory();

    public AtomicLongFactory() {
        super(1);
    }

    /**
     * Ignores the key and returns a new counter starting at zero on every call.
     */
    public final Object invoke(Object obj) {
        Intrinsics.i((String) obj, "it");
        return new AtomicLong(0L);
    }
}
