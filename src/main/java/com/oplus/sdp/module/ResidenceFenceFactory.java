/*
 * Koin single-definition factory: each call checks that the scope and the parameter holder are
 * non-null, then returns a new ResidenceFenceAdapter. Because ModuleDefinition registers it as a
 * singleton, Koin keeps the first adapter it creates.
 */
package com.oplus.sdp.module;

import com.oplus.metis.modules.datacollector.residence.fence.frameworks.drivers.ResidenceFenceAdapter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class ResidenceFenceFactory extends Lambda implements Function2 {
    public static final ResidenceFenceFactory instance = new ResidenceFenceFactory();

    public ResidenceFenceFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        org.koin.core.parameter.ParametersHolder it = (org.koin.core.parameter.ParametersHolder) params;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The parameters are never read, because the adapter is built without arguments.
        return new ResidenceFenceAdapter();
    }
}
