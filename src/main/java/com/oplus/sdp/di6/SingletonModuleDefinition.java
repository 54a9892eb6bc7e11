/*
 * Module-building lambda that declares DataCollectorService in the given Koin module as a
 * root-scope singleton. The singleton has no name and no secondary types, and its instances come
 * from DataCollectorServiceFactory.
 */
package com.oplus.sdp.di6;

import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import com.oplus.sdp.collectorapi.DataCollectorService;
import org.koin.core.registry.ScopeRegistry;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.instance.SingleInstanceFactory;

public final class SingletonModuleDefinition extends Lambda implements Function1 {
    public static final SingletonModuleDefinition INSTANCE = new SingletonModuleDefinition();

    public SingletonModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Module $this$module = (Module) o;
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        DataCollectorServiceFactory definition = DataCollectorServiceFactory.INSTANCE;
        Kind kind = Kind.Singleton;
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition beanDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(DataCollectorService.class), null, definition, kind, kotlin.collections.CollectionsKt.emptyList());
        // The index key, built from the primary type, no name and the root-scope qualifier,
        // identifies this definition within the module.
        SingleInstanceFactory factory = ValueUtils.createAndRegister(beanDefinition, $this$module, org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifier), false);
        // When the module is marked created-at-start, the factory is also queued as an eager
        // instance, so Koin builds the service at startup rather than on first request.
        if ($this$module.get_createdAtStart()) {
            $this$module.getEagerInstances().add(factory);
        }
        return Unit.INSTANCE;
    }
}
