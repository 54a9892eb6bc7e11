/*
 * Supplies the main fact client from the FactManager singleton as a zero-argument Kotlin function,
 * so a caller can resolve it lazily on first use.
 */
package com.oplus.sdp.appinstall;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactClientSupplier extends Lambda implements Function0 {
    public static final MainFactClientSupplier INSTANCE = new MainFactClientSupplier();

    public MainFactClientSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FactManager factManager = FactManager.getInstance();
        return factManager.getMainFactClient();
    }
}
