/*
 * Module-building lambda that registers one singleton Provider binding in Koin's root scope, whose
 * instance ProviderFactory creates. Each invoke call adds this definition to the module it
 * receives and returns Unit.
 */
package com.oplus.sdp.di4;

import kotlin.LazyKt;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Unit;
import com.oplus.sdp.provider.Provider;
import kotlin.jvm.functions.Function1;
import org.koin.core.definition.Kind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.instance.SingleInstanceFactory;

public final class DiModuleDefinition extends Lambda implements Function1 {
    public static final DiModuleDefinition instance = new DiModuleDefinition();

    public DiModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        // The receiver must be a Koin Module; any other type fails this cast with
        // ClassCastException.
        org.koin.core.module.Module module = (org.koin.core.module.Module) receiver;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ProviderFactory factory = ProviderFactory.instance;
        Kind kind = Kind.Singleton;
        org.koin.core.qualifier.Qualifier scopeQualifier = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // The definition has no qualifier and an empty list of secondary types, so it is bound
        // only to the Provider type itself.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(Provider.class), null, factory, kind, kotlin.collections.CollectionsKt.emptyList());
        // The index key uses the same primary type, the same null qualifier and the same root
        // scope as the definition, so a lookup for Provider resolves to this factory.
        SingleInstanceFactory instanceFactory = ValueUtils.createAndRegister(definition, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, scopeQualifier), false);
        // instanceFactory is added to module.getEagerInstances() only when module.get_createdAtStart() is set; otherwise
        // createAndRegister's result is just dropped here.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(instanceFactory);
        }
        return Unit.INSTANCE;
    }
}
