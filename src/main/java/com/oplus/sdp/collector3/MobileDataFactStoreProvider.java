/*
 * Zero-argument function that returns the fact store manager singleton; the mobile data collector
 * gives its one shared instance to a Kotlin lazy, so the lookup waits until first access.
 */
package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.FactStoreManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MobileDataFactStoreProvider extends Lambda implements Function0 {
    public static final MobileDataFactStoreProvider instance = new MobileDataFactStoreProvider();

    public MobileDataFactStoreProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactStoreManager.Companion.getInstance();
    }
}
