/*
 * Function object that looks up an Android Context through Koin for the provider it wraps;
 * ChannelInitializer.contextLazy calls it on first access, so the lookup runs once.
 */
package com.oplus.sdp.dispatch2;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;

public final class ContextProvider extends Lambda implements Function0 {

    /**
     * Provider whose Koin scope or root scope supplies the Context; it is always the
     * ChannelInitializer passed to the constructor.
     */
    public final KoinProvider koinProvider;

    public ContextProvider(ChannelInitializer koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.koinProvider;
        // Resolve the Context from the provider's own scope if it has one, else from the root scope
        return (koinProvider instanceof ScopedKoinProvider
                ? ((ScopedKoinProvider) koinProvider).getScope()
                : koinProvider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
