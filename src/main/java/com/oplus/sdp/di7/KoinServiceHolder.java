/*
 * Holds a WifiStateProvider that is fetched from Koin on first read, with this object as the
 * component whose getKoin supplies the container; the synchronized lazy resolves it only once even
 * when first reads run concurrently.
 */
package com.oplus.sdp.di7;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class KoinServiceHolder implements KoinComponent {
    public final Lazy wifiStateProvider;

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public KoinServiceHolder() {
        this.wifiStateProvider = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new WifiStateProviderResolver(this));
    }
}
