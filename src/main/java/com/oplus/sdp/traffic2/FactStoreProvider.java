/*
 * Stateless lambda returning the FactStoreManager singleton; TrafficCollector passes the shared
 * INSTANCE to a lazy so the manager is fetched on first use only.
 */
package com.oplus.sdp.traffic2;

import com.oplus.metis.v2.factstore.FactStoreManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactStoreProvider extends Lambda implements Function0 {
    public final static FactStoreProvider INSTANCE;

    static {
        INSTANCE = new FactStoreProvider();
    }

    public FactStoreProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactStoreManager.Companion.getInstance();
    }
}
