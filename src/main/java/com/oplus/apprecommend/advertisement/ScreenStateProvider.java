package com.oplus.apprecommend.advertisement;

import com.oplus.sdp.ok.ScreenAbility;
import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Lazy initializer for screenStateLazy. It resolves ScreenAbility from the component's own scope
 * when it is a KoinScopeComponent, otherwise through getKoin().
 */
public final class ScreenStateProvider extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public ScreenStateProvider(AdvertisementManager manager) {
        super(0);
        koinComponent = manager;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = koinComponent;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().a_4.d)
                .a(null, Reflection.getOrCreateKotlinClass(ScreenAbility.class), null);
    }
}
