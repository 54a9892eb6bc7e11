/*
 * Function that resolves the Android Context from Koin when invoked. It uses the provider's own
 * scope if that provider is a ScopedKoinProvider, and otherwise the root scope of its Koin
 * instance. StartupAwareComponent uses it as the initializer for its lazy context.
 */
package com.oplus.sdp.fence4;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;

public final class ContextProvider extends Lambda implements Function0 {
    public final KoinProvider provider;

    public ContextProvider(KoinProvider receiver) {
        super(0);
        this.provider = receiver;
    }

    @Override
    public final Object invoke() {
        // A null qualifier and null parameters ask for the default Context definition.
        return (provider instanceof ScopedKoinProvider ? ((ScopedKoinProvider) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
