/*
 * Koin definition lambda that builds a new ProviderImpl. The scope and parameters are null-checked
 * but otherwise unused. Because DiModuleDefinition registers it with the Singleton kind, Koin
 * keeps the first instance it creates.
 */
package com.oplus.sdp.di4;

import org.koin.core.scope.Scope;
import com.oplus.sdp.providerimpl.ProviderImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProviderFactory extends Lambda implements Function2 {
    public static final ProviderFactory instance = new ProviderFactory();

    public ProviderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) argument;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ProviderImpl();
    }
}
