/*
 * Lazy initializer that fetches the main fact client from the FactManager singleton. The single
 * shared INSTANCE serves every lazy.
 */
package com.oplus.sdp.cell;

import com.oplus.metis.v2.fact.FactManager;

public final class MainFactClientSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final MainFactClientSupplier INSTANCE = new MainFactClientSupplier();

    public MainFactClientSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
