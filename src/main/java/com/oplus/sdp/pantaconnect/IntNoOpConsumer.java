package com.oplus.sdp.pantaconnect;

import com.oplus.sdp.functions.Function1;
import com.oplus.sdp.jvminternal.Lambda;
import com.oplus.sdp.stdlib.Unit;

public final class IntNoOpConsumer extends Lambda implements Function1<Integer, Unit> {

    public static final IntNoOpConsumer INSTANCE = new IntNoOpConsumer();

    public IntNoOpConsumer() {
        super(1);
    }

    @Override
    public final Unit invoke(Integer num) {
        // Unboxing makes a null argument throw NullPointerException. Otherwise the value is
        // ignored.
        num.intValue();
        return Unit.INSTANCE;
    }
}
