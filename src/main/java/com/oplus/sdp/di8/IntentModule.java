/*
 * Builds a Koin module that registers three singletons in the root scope: a LocationSwitchAdapter
 * made by ServiceFactory, an IntentPublisher, and a DispatchComponent given a context resolved
 * from the scope. Each definition is indexed through ValueUtils.createAndRegister by its primary
 * type and the root-scope qualifier. A definition joins the module's eager list only when the
 * module's createdAtStart flag is set. As a KoinComponent, the class itself reaches the global
 * Koin instance.
 */
package com.oplus.sdp.di8;

import kotlin.LazyKt;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Unit;
import com.oplus.sdp.locationswitch.LocationSwitchAdapter;
import kotlin.jvm.functions.Function1;
import org.koin.core.definition.Kind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.instance.SingleInstanceFactory;

public final class IntentModule implements org.koin.core.component.KoinComponent {
    /**
     * Koin runs IntentModuleDefinition once on the new module; the false argument is that module's
     * createdAtStart value.
     */
    public static final org.koin.core.module.Module module = org.koin.dsl.ModuleDSLKt.module(false, IntentModuleDefinition.INSTANCE);

    public static final class IntentModuleDefinition extends Lambda
            implements Function1 {
        public static final IntentModuleDefinition INSTANCE = new IntentModuleDefinition();

        public IntentModuleDefinition() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            org.koin.core.module.Module targetModule = (org.koin.core.module.Module) o;
            Intrinsics.checkNotNullParameter(targetModule, "$this$module");
            ServiceFactory serviceFactory = ServiceFactory.INSTANCE;
            Kind kind = Kind.Singleton;
            // All three definitions share this root-scope qualifier and the Singleton kind, so
            // each type resolves to one instance per Koin application.
            org.koin.core.qualifier.Qualifier qualifier = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
            // Singleton definition of LocationSwitchAdapter in the root scope
            org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(LocationSwitchAdapter.class), null, serviceFactory, kind, kotlin.collections.CollectionsKt.emptyList());
            // The index key combines the primary type, a null name and the root qualifier, which
            // are the same fields given to the definition above.
            SingleInstanceFactory registered = ValueUtils.createAndRegister(definition, targetModule, org.koin.core.definition.BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, qualifier), false);
            // The registered entry is also added to targetModule.getEagerInstances(), but only when a_4 is set.
            if (targetModule.get_createdAtStart()) {
                targetModule.getEagerInstances().add(registered);
            }
            // IntentPublisher: one publisher for every subscriber of fired intents.
            org.koin.core.definition.BeanDefinition definition2 = new org.koin.core.definition.BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.publish.IntentPublisher.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.sdp.publish.IntentPublisher(), kind, kotlin.collections.CollectionsKt.emptyList());
            // The IntentPublisher factory ignores the scope and the parameters and calls the
            // no-argument constructor.
            org.koin.core.instance.SingleInstanceFactory factory2 = ValueUtils.createAndRegister(definition2, targetModule, org.koin.core.definition.BeanDefinitionKt.indexKey(definition2.getPrimaryType(), null, qualifier), false);
            if (targetModule.get_createdAtStart()) {
                targetModule.getEagerInstances().add(factory2);
            }
            // DispatchComponent sends intents directly.
            org.koin.core.definition.BeanDefinition definition3 = new org.koin.core.definition.BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.dispatcher.DispatchComponent.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.sdp.dispatcher.DispatchComponent(com.oplus.sdp.cardcache.CommonUtils.resolveContext(scope)), kind, kotlin.collections.CollectionsKt.emptyList());
            // The factory lambda resolves the context from the requesting scope whenever it runs,
            // which for a singleton is only at first creation.
            org.koin.core.instance.SingleInstanceFactory factory3 = ValueUtils.createAndRegister(definition3, targetModule, org.koin.core.definition.BeanDefinitionKt.indexKey(definition3.getPrimaryType(), null, qualifier), false);
            if (targetModule.get_createdAtStart()) {
                targetModule.getEagerInstances().add(factory3);
            }
            // Returning Unit ends the declaration block; the three factories remain registered on
            // targetModule.
            return Unit.INSTANCE;
        }
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        // Delegates to the default implementation, which returns the global Koin context.
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
