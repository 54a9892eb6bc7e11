/*
 * Supplies the main fact client from the FactManager singleton as a Kotlin zero-argument function,
 * so a lazy holder can put off that lookup until first use.
 */
package com.oplus.metis.v2.thirdparty.simulate;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactClientSupplier extends Lambda implements Function0 {
    public static final MainFactClientSupplier INSTANCE = new MainFactClientSupplier();

    public MainFactClientSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
