package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.FactStore;

public final class FactStoreProvider extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
    public static final FactStoreProvider INSTANCE = new FactStoreProvider();

    public FactStoreProvider() {
        super(0);
    }

    /**
     * Returns the FactStore singleton; SmsCollector casts this result to FocusModeReceiver.
     */
    @Override
    public final Object invoke() {
        return FactStore.Companion.getInstance();
    }
}
