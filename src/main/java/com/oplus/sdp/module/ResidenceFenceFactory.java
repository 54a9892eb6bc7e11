package com.oplus.sdp.module;

import com.oplus.metis.modules.datacollector.residence.fence.frameworks.drivers.ResidenceFenceAdapter;
import com.oplus.sdp.functions.Function2;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.scope.Scope;

/**
 * Factory for the singleton bound to FenceConfigListener in ModuleDefinition. Each call builds a
 * new ResidenceFenceAdapter; it uses the scope and parameters only for the null checks.
 */
public final class ResidenceFenceFactory extends Lambda implements Function2 {
    public static final ResidenceFenceFactory instance = new ResidenceFenceFactory();

    public ResidenceFenceFactory() {
        super(2);
    }

    @Override // com.oplus.sdp.functions.Function2
    public final Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        com.oplus.sdp.b40.a it = (com.oplus.sdp.b40.a) params;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ResidenceFenceAdapter();
    }
}
