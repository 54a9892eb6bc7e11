/*
 * Registers ListenerRegistry as a factory binding, so each lookup runs SleepWakeupAbilityFactory
 * and yields a new DeepThinkerSleepWakeupAbility built from the resolving scope's context.
 */
package com.oplus.sdp.sleepwake;

import com.oplus.sdp.registry5.ListenerRegistry;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import kotlin.jvm.functions.Function1;
import org.koin.core.instance.FactoryInstanceFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import kotlin.LazyKt;

/**
 * Module body that registers one ListenerRegistry (sleep-wakeup ability) binding in the root scope.
 */
public final class SleepWakeupModuleDefinition extends Lambda implements Function1 {

    public static final SleepWakeupModuleDefinition instance = new SleepWakeupModuleDefinition();

    public SleepWakeupModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Kind.Factory, unlike CmModuleDefinition's singletons, means Koin keeps no instance
        // between lookups.
        BeanDefinition def = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ListenerRegistry.class), null, SleepWakeupAbilityFactory.instance, Kind.Factory, kotlin.collections.CollectionsKt.emptyList());
        // The key joins ListenerRegistry's type, an empty name qualifier and the root scope
        // qualifier, matching how CmModuleDefinition keys its bindings.
        String indexKey = org.koin.core.definition.BeanDefinitionKt.indexKey(def.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier());
        // The binding is saved directly rather than queued as eager, since Koin creates only
        // singletons at start, so no createdAtStart check is needed here.
        FactoryInstanceFactory creator = new FactoryInstanceFactory(def);
        // The false flag is the override permission, so Koin rejects a second ListenerRegistry
        // mapping under this root-scope key.
        module.saveMapping(indexKey, creator, false);

        return Unit.INSTANCE;
    }
}
