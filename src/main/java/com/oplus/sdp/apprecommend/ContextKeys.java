/*
 * Supplies the application Context through Koin, resolved on first use, and uses it to prefix API
 * names with the app's package name.
 */
package com.oplus.sdp.apprecommend;

import android.content.Context;

import kotlin.jvm.internal.Reflection;

public final class ContextKeys implements org.koin.core.component.KoinComponent {
    public static final kotlin.Lazy context$delegate;

    static {
        ContextKeys keys = new ContextKeys();
        // Resolves the Context from the component's own scope or from the root scope
        final class ContextResolver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            public ContextResolver() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // This class does not implement KoinScopeComponent, so the Context always comes
                // from the root scope, and a Context must be registered there before first use.
                org.koin.core.component.KoinComponent component = (org.koin.core.component.KoinComponent) keys;
                return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            }
        }
        // The SYNCHRONIZED lazy runs the resolver under a lock and caches its result, so
        // concurrent first calls share one Context.
        context$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ContextResolver());
    }

    public static final String qualifyWithPackage(String apiName) {
        // For example, package a.b and apiName query give a.b:query.
        return ((Context) context$delegate.getValue()).getPackageName() + ":" + apiName;
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
