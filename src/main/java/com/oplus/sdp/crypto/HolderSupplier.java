/*
 * Makes a new Holder per call; Holder's synchronized Lazy invokes it once, so one instance ends up
 * shared.
 */
package com.oplus.sdp.crypto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HolderSupplier extends Lambda implements Function0 {
    public static final HolderSupplier INSTANCE = new HolderSupplier();

    public HolderSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Holder invoke() {
        return new Holder();
    }
}
