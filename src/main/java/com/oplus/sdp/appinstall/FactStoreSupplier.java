/*
 * Supplies the shared fact store manager instance as a zero-argument Kotlin function, so a caller
 * can hand it to lazy and fetch the manager only on first use.
 */
package com.oplus.sdp.appinstall;

import com.oplus.metis.v2.factstore.FactStoreManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactStoreSupplier extends Lambda implements Function0 {
    public static final FactStoreSupplier INSTANCE = new FactStoreSupplier();

    public FactStoreSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return FactStoreManager.Companion.getInstance();
    }
}
