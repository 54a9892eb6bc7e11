/*
 * Zero-argument Kotlin function whose invoke returns FactManager's main fact client, looking up
 * the singleton again on every call; super(0) records the arity of zero, and INSTANCE is one
 * shared object.
 */
package com.oplus.metis.v2.factstore;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer that yields the main fact client of {@link FactManager}.
 */
public final class MainFactClientProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final MainFactClientProvider INSTANCE = new MainFactClientProvider();

    public MainFactClientProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
