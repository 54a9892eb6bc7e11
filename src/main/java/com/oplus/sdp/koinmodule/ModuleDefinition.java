/*
 * A module-building lambda applied by KoinModuleHolder. It describes a root-scoped, unqualified
 * NetworkTypeObserver bean created by ComponentFactory. It then wraps the bean in a
 * SingleInstanceFactory, indexes it in the module and, when the module requests it, marks it for
 * eager creation.
 */
package com.oplus.sdp.koinmodule;

import org.koin.core.module.Module;
import kotlin.LazyKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Unit;
import com.oplus.sdp.network.NetworkTypeObserver;
import kotlin.jvm.functions.Function1;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.instance.SingleInstanceFactory;

// Registers NetworkTypeObserver as a singleton in the module
public final class ModuleDefinition extends Lambda implements Function1 {

    public static final ModuleDefinition instance = new ModuleDefinition();

    public ModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ComponentFactory componentFactoryWrapper = ComponentFactory.instance;
        Kind kind = Kind.Singleton;
        // Using the root scope qualifier means the bean belongs to the root scope rather than to
        // any custom scope.
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // The null qualifier and empty secondary-type list mean only lookups by the exact
        // NetworkTypeObserver class match this definition.
        BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(NetworkTypeObserver.class), null, componentFactoryWrapper, kind, kotlin.collections.CollectionsKt.emptyList());
        // The index key is built from the same primary type, null qualifier and root qualifier as
        // the definition, so lookups for an unqualified NetworkTypeObserver find this factory.
        SingleInstanceFactory singleInstanceFactory = ValueUtils.createAndRegister(beanDefinition, module, org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, rootQualifier), false);
        // When the module was declared with createdAtStart, the factory is also added to the eager
        // instances, so Koin creates the observer at startup rather than on the first get.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(singleInstanceFactory);
        }
        return Unit.INSTANCE;
    }
}
