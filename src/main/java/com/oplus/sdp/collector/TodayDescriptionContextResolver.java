package com.oplus.sdp.collector;

import android.content.Context;

import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Holds the component rather than a Context, so the Koin lookup happens only when invoke runs.
 */
public final class TodayDescriptionContextResolver extends Lambda implements Function0 {
    public final KoinComponent provider;

    public TodayDescriptionContextResolver(KoinComponent koinComponent) {
        super(0);
        this.provider = koinComponent;
    }

    /**
     * Each invoke does a fresh lookup, and nothing is cached here.
     */
    @Override
    public final Object invoke() {
        final KoinComponent koin = this.provider;
        // Resolve the Context from the component's own scope if it has one, else from the root scope
        return (koin instanceof KoinScopeComponent ? ((KoinScopeComponent) koin).getScope() : koin.getKoin().a_4.d)
                .a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
    }
}
