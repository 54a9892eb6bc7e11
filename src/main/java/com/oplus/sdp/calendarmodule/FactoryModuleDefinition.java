/*
 * Supplies the body of the calendar module: when Koin applies it to a Module, it registers one
 * root-scope singleton definition for CalendarDataProxy. The instance itself is built by
 * FactoryServiceDefinition. The shared INSTANCE is the lambda that FactoryModule hands to
 * CommonUtils.buildModule.
 */
package com.oplus.sdp.calendarmodule;

import com.oplus.sdp.calendar3.CalendarDataProxy;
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

public final class FactoryModuleDefinition extends Lambda implements Function1 {
    public static final FactoryModuleDefinition INSTANCE = new FactoryModuleDefinition();

    public FactoryModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Module module = (Module) o;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        FactoryServiceDefinition definitionLambda = FactoryServiceDefinition.INSTANCE;
        Kind kind = Kind.Singleton;
        org.koin.core.qualifier.Qualifier rootQualifier = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // No qualifier and an empty secondary-type list are given, so the bean is keyed by
        // CalendarDataProxy alone.
        BeanDefinition definition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CalendarDataProxy.class), null, definitionLambda, kind, kotlin.collections.CollectionsKt.emptyList());
        // The index key repeats the definition's primary type, null qualifier and root scope, so a
        // lookup for CalendarDataProxy reaches this factory.
        SingleInstanceFactory factory = ValueUtils.createAndRegister(definition, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, rootQualifier), false);
        // Eagerly created singletons are started together with the module
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        return Unit.INSTANCE;
    }
}
