/*
 * Module setup lambda that registers AlarmDataProxy as a Koin singleton in the root scope.
 * CoreServiceDefinition creates the instance when it is first needed.
 */
package com.oplus.sdp.module2;

import com.oplus.sdp.alarm2.AlarmDataProxy;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.koin.core.definition.Kind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.instance.SingleInstanceFactory;

public final class CoreModuleDefinition extends Lambda implements Function1 {
    public static final CoreModuleDefinition instance = new CoreModuleDefinition();

    public CoreModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        org.koin.core.module.Module aVar = (org.koin.core.module.Module) obj;
        Intrinsics.checkNotNullParameter(aVar, "$this$module");
        CoreServiceDefinition definition = CoreServiceDefinition.instance;
        Kind cVar = Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // The arguments are, in order: the root scope qualifier, AlarmDataProxy as the primary
        // type, no named qualifier, the factory lambda, the Singleton kind, and no secondary
        // types.
        org.koin.core.definition.BeanDefinition aVar2 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(AlarmDataProxy.class), null, definition, cVar, kotlin.collections.CollectionsKt.emptyList());
        // The index key combines the primary type, the null qualifier and the root scope
        // qualifier, so a second unqualified AlarmDataProxy would map to the same key.
        SingleInstanceFactory dVar = ValueUtils.createAndRegister(aVar2, aVar, org.koin.core.definition.BeanDefinitionKt.indexKey(aVar2.getPrimaryType(), null, qualifier), false);
        // When the module is created at start, the factory is also added to the eager instances,
        // so Koin builds the proxy at startup instead of on first lookup.
        if (aVar.get_createdAtStart()) {
            aVar.getEagerInstances().add(dVar);
        }
        return Unit.INSTANCE;
    }
}
