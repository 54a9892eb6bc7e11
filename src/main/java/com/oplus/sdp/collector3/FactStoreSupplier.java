/*
 * Function0 that returns the FactStoreManager singleton. Its shared INSTANCE backs the car key
 * collector's lazy factStoreClient, so the lookup runs on first use.
 */
package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.FactStoreManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactStoreSupplier extends Lambda implements Function0 {
    public static final FactStoreSupplier INSTANCE = new FactStoreSupplier();

    public FactStoreSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactStoreManager.Companion.getInstance();
    }
}
