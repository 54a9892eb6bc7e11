/*
 * Supplies the InstructionActivityDataCollector singleton as a Kotlin no-argument function, so
 * AppSwitchDataCollector can build its lazy value from it.
 */
package com.oplus.sdp.appinstall;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CollectorSupplier extends Lambda implements Function0 {
    public static final CollectorSupplier INSTANCE = new CollectorSupplier();

    public CollectorSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return (InstructionActivityDataCollector) InstructionActivityDataCollector.getInstance();
    }
}
