/*
 * Provides a no-argument function that returns Unit and does nothing else. Reading LOAD_MARKER
 * makes the JVM run the static initializer.
 */
package com.oplus.sdp.pantaconnect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EmptyCallbackUnit extends Lambda<Unit> implements Function0<Unit> {

    public static final int LOAD_MARKER;

    static {
        LOAD_MARKER = 0;
        new EmptyCallbackUnit();
    }

    public EmptyCallbackUnit() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
