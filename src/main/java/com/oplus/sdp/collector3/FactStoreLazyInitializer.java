/*
 * Shared zero-argument function that returns the fact store manager singleton; passing it to a
 * Kotlin lazy delays the lookup until the delegate is first read.
 */
package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.FactStoreManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactStoreLazyInitializer extends Lambda implements Function0 {
    public static final FactStoreLazyInitializer instance = new FactStoreLazyInitializer();

    public FactStoreLazyInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactStoreManager.Companion.getInstance();
    }
}
