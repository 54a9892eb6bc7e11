/*
 * Supplies the body of the location module: applied to a Module, it registers two root-scope
 * singletons, BoundlessLocationListener built by SingleServiceDefinition and LocationFence built
 * by an inline lambda. Each follows the same steps: build the definition, register its factory
 * under an index key made from its own type, then add the factory to the eager list when the
 * module creates its instances at start.
 */
package com.oplus.sdp.locationmodule;

import com.oplus.sdp.boundless.BoundlessLocationListener;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.functions.Function1;
import org.koin.core.instance.SingleInstanceFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import org.koin.core.module.Module;

public final class ServiceModuleDefinition extends Lambda implements Function1 {
    public static final ServiceModuleDefinition INSTANCE = new ServiceModuleDefinition();

    public ServiceModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Module module = (Module) o;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        SingleServiceDefinition definitionLambda = SingleServiceDefinition.INSTANCE;
        Kind kind = Kind.Singleton;
        org.koin.core.qualifier.Qualifier rootQualifier = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // The object handed out under this type is the TimerTaskLocationAdapter that
        // SingleServiceDefinition builds.
        BeanDefinition definition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(BoundlessLocationListener.class), null, definitionLambda, kind, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory factory = ValueUtils.createAndRegister(definition, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, rootQualifier), false);
        // Eagerly created singletons are started together with the module
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        // Function1 needs a return value, and Unit stands for none.
        // LocationFence (geofences) is served by DeepThinkerGeofenceAdapter.
        org.koin.core.definition.BeanDefinition definition2 = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.locationfence4.LocationFence.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.metis.modules.datacollector.locationability.location.fence.frameworks.drivers.DeepThinkerGeofenceAdapter(), kind, kotlin.collections.CollectionsKt.emptyList());
        // Indexed like the first bean but under LocationFence, so the two index keys differ and
        // neither registration replaces the other.
        org.koin.core.instance.SingleInstanceFactory factory2 = ValueUtils.createAndRegister(definition2, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition2.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory2);
        }
        return Unit.INSTANCE;
    }
}
