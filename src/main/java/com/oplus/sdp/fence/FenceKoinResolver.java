/*
 * Lazy initializer that looks up a FenceConfigListener in Koin on behalf of one KoinProvider;
 * FenceHandler uses it to build its store.
 */
package com.oplus.sdp.fence;

import com.oplus.sdp.koin2.KoinProvider;
import com.oplus.sdp.koin2.ScopedKoinProvider;
import com.oplus.sdp.residence2.FenceConfigListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class FenceKoinResolver extends Lambda implements Function0 {

    /**
     * The component whose own scope, or whose Koin root scope, decides where the lookup happens.
     */
    public final KoinProvider koinProvider;

    public FenceKoinResolver(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider provider = this.koinProvider;
        // Use the component's own scope when it has one, otherwise the root scope.
        Scope scope = provider instanceof ScopedKoinProvider
                ? ((ScopedKoinProvider) provider).getScope()
                : provider.getKoin().getScopeRegistry().getRootScope();
        // No qualifier and no parameters are given; if no FenceConfigListener definition is
        // reachable from the chosen scope, Koin throws instead of returning null.
        return scope.get(Reflection.getOrCreateKotlinClass(FenceConfigListener.class), null, null);
    }
}
