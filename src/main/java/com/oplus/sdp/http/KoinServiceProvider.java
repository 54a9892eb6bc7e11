/*
 * Acts as the lazy initializer that AdHttpRequest uses to fetch a ContextNameProvider. It holds
 * the component it was built for and resolves nothing until invoke runs.
 */
package com.oplus.sdp.http;

import com.oplus.sdp.naming.ContextNameProvider;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves the ContextNameProvider from the component's own scope, or else from the global Koin instance.
 */
public final class KoinServiceProvider extends Lambda implements Function0 {
    public final KoinComponent provider;

    public KoinServiceProvider(KoinComponent koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent component = provider;
        // The null qualifier and null parameters ask Koin for the default, parameterless binding
        // of ContextNameProvider; if no such definition exists, Koin's get throws instead of
        // returning null.
        return (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ContextNameProvider.class), null, null);
    }
}
