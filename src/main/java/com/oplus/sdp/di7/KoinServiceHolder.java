package com.oplus.sdp.di7;

import com.oplus.sdp.iu.Lazy;
import com.oplus.sdp.iu.LazyThreadSafetyMode;
import com.oplus.sdp.u30.Koin;
import com.oplus.sdp.koin2.KoinComponent;

public final class KoinServiceHolder implements KoinComponent {
    public final Lazy wifiStateProvider;

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * WifiStateProvider is resolved on first read of wifiStateProvider. With SYNCHRONIZED mode
     * this happens once across threads.
     */
    public KoinServiceHolder() {
        this.wifiStateProvider = com.oplus.sdp.c20.f.f(LazyThreadSafetyMode.SYNCHRONIZED,
                new WifiStateProviderResolver(this));
    }
}
