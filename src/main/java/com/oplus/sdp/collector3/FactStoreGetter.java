/*
 * Supplier for the shared FactStoreManager instance, used to fill a Kotlin Lazy.
 */
package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.FactStoreManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactStoreGetter extends Lambda implements Function0 {
    /**
     * Shared stateless instance; any Lazy built from it calls invoke at most once.
     */
    public static final FactStoreGetter instance = new FactStoreGetter();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return FactStoreManager.Companion.getInstance();
    }

    public FactStoreGetter() {
        super(0);
    }
}
