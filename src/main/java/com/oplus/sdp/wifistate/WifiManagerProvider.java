/*
 * Zero-argument Kotlin function used as the lazy initializer for WifiStateFence's
 * WifiStateProvider, resolving it from Koin with no qualifier or parameters from the scope chosen
 * below.
 */
package com.oplus.sdp.wifistate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;
import com.oplus.sdp.wifistate.WifiStateProvider;

public final class WifiManagerProvider extends Lambda implements Function0 {
    public WifiManagerProvider(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        final KoinProvider provider = koinProvider;
        // 优先使用组件自身的作用域，否则使用根作用域
        return (provider instanceof ScopedKoinProvider
                ? ((ScopedKoinProvider) provider).getScope()
                : provider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(WifiStateProvider.class), null, null);
    }

    /**
     * The owning fence passes itself, so lookups use that fence's Koin scope when it has one.
     */
    public final KoinProvider koinProvider;
}
