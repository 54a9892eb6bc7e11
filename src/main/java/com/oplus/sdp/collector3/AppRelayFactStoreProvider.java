/*
 * A shared stateless function that returns the FactStoreManager singleton; it is handed to
 * LazyKt.lazy so that collectors fetch that instance only on first use.
 */
package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.FactStoreManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppRelayFactStoreProvider extends Lambda implements Function0 {
    /**
     * Created once in the static block and holds no state.
     */
    public static final AppRelayFactStoreProvider INSTANCE;

    public AppRelayFactStoreProvider() {
        super(0);
    }

    static {
        AppRelayFactStoreProvider appRelayFactStoreProvider = new AppRelayFactStoreProvider();
        INSTANCE = appRelayFactStoreProvider;
    }

    @Override
    public final Object invoke() {
        return FactStoreManager.Companion.getInstance();
    }
}
