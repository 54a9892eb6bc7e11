/*
 * Stateless Function1 singleton: after null-checking its String argument, each invoke returns a
 * new AtomicLong starting at 0, so repeated calls never share a counter.
 */
package com.oplus.sdp.cardevent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.atomic.AtomicLong;

public final class AtomicLongFactory extends Lambda implements Function1 {
    public static final AtomicLongFactory INSTANCE = new AtomicLongFactory();

    public AtomicLongFactory() {
        super(1);
    }

    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return new AtomicLong(0L);
    }
}
