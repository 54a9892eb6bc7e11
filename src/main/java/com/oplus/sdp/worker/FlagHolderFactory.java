/*
 * Supplies the creation function for FlagHolder's lazy instance; each invoke returns a new
 * FlagHolder.
 */
package com.oplus.sdp.worker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlagHolderFactory extends Lambda implements Function0 {

    public static final FlagHolderFactory INSTANCE = new FlagHolderFactory();

    public FlagHolderFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FlagHolder();
    }
}
