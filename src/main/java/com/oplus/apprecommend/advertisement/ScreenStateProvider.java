/*
 * Supplies the ScreenAbility resolved from Koin on the first use of
 * AdvertisementManager.screenStateLazy. AdvertisementManager is not a KoinScopeComponent, so
 * invoke takes the root scope of its Koin instance. requestAds then sends ad requests only while
 * this reports SCREEN_ON.
 */
package com.oplus.apprecommend.advertisement;

import com.oplus.sdp.screenability.ScreenAbility;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ScreenStateProvider extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public ScreenStateProvider(AdvertisementManager manager) {
        super(0);
        koinComponent = manager;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = koinComponent;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ScreenAbility.class), null, null);
    }
}
