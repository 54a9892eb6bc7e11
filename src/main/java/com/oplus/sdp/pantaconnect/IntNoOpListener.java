/*
 * Provides a no-op integer handler. PantaConnectAdapter uses it as its default retryCallback, so
 * retry codes such as 1001 are dropped until the callback is replaced.
 */
package com.oplus.sdp.pantaconnect;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class IntNoOpListener extends Lambda<Unit> implements Function1<Integer, Unit> {

    public static final IntNoOpListener INSTANCE = new IntNoOpListener();

    public IntNoOpListener() {
        super(1);
    }

    @Override
    public final Unit invoke(Integer num) {
        num.intValue();
        return Unit.INSTANCE;
    }
}
