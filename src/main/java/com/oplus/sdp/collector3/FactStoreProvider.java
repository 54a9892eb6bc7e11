package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.FactStoreManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily supplies the shared FactStoreHolder instance, which the collector uses as its
 * FocusModeReceiver.
 */
public final class FactStoreProvider extends Lambda implements Function0 {
    public static final FactStoreProvider INSTANCE = new FactStoreProvider();

    public FactStoreProvider() {
        super(0);
    }

    /**
     * Returns the fact store singleton; SmsCollector casts this result to FocusModeReceiver.
     */
    @Override
    public final Object invoke() {
        return FactStoreManager.Companion.getInstance();
    }
}
