package com.oplus.sdp.module;

import com.oplus.sdp.definition.BeanDefinition;
import com.oplus.sdp.definition.Kind;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.functions.Function1;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.internal.Reflection;
import com.oplus.sdp.kotlin.Unit;
import com.oplus.sdp.koinmodule.Module;
import com.oplus.sdp.scope.ScopeRegistry;
import com.oplus.sdp.residence2.FenceConfigListener;
import com.oplus.sdp.startup.SharedHelpers;

/**
 * Module body. It binds FenceConfigListener as a singleton in the root scope, and
 * ResidenceFenceFactory produces the instance.
 */
public final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition instance = new ModuleDefinition();

    public ModuleDefinition() {
        super(1);
    }

    @Override // com.oplus.sdp.functions.Function1
    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ResidenceFenceFactory residenceFenceFactory = ResidenceFenceFactory.instance;
        Kind kind = Kind.Singleton;
        com.oplus.sdp.c40.b qualifier = ScopeRegistry.rootScopeQualifier;
        BeanDefinition definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(FenceConfigListener.class), residenceFenceFactory, kind);

        // The index key is the primary type plus the root qualifier, with no name. A second
        // definition with the same key collides here.
        com.oplus.sdp.y30.d factory = ValueUtils.createAndRegister(definition, module, SharedHelpers.indexKey(definition.primaryType, null, qualifier), false);
        // Modules created at start keep their singletons for eager creation
        if (module.a_4) {
            module.b.add(factory);
        }
        // Returns Unit because the module builder calls this as a Function1.
        return Unit.INSTANCE;
    }
}
