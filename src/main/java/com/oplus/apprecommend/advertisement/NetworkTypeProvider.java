/*
 * Supplies the ContextNameProvider resolved from Koin on the first use of
 * AdvertisementManager.networkTypeLazy. AdvertisementManager implements KoinComponent but not
 * KoinScopeComponent, so invoke takes the root scope of its Koin instance. requestAds then uses
 * the provider's name to set the Wi-Fi flag.
 */
package com.oplus.apprecommend.advertisement;

import com.oplus.sdp.naming.ContextNameProvider;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class NetworkTypeProvider extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public NetworkTypeProvider(AdvertisementManager manager) {
        super(0);
        koinComponent = manager;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = koinComponent;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ContextNameProvider.class), null, null);
    }
}
