/*
 * Supplies the body of a Koin module. When invoked with a Module receiver, it registers one
 * singleton definition in the root scope, binding FenceConfigListener to ResidenceFenceFactory. If
 * the module is created at start, it also adds that singleton's factory to the module's eager
 * instances. The return value is Unit, because the lambda is used only for these registrations.
 */
package com.oplus.sdp.module;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import com.oplus.sdp.residence2.FenceConfigListener;

public final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition instance = new ModuleDefinition();

    public ModuleDefinition() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ResidenceFenceFactory residenceFenceFactory = ResidenceFenceFactory.instance;
        Kind kind = Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // The definition has no named qualifier and no secondary types, so it is reachable only by
        // asking for FenceConfigListener itself.
        BeanDefinition definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(FenceConfigListener.class), null, residenceFenceFactory, kind, kotlin.collections.CollectionsKt.emptyList());

        // The index key combines the primary type with the root scope qualifier, so a second
        // definition with the same key would collide with this one.
        org.koin.core.instance.SingleInstanceFactory factory = ValueUtils.createAndRegister(definition, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, qualifier), false);
        // Modules created at start keep their singletons for eager creation
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        return Unit.INSTANCE;
    }
}
