package com.oplus.sdp.calendarmodule;

import com.oplus.sdp.calendar3.CalendarDataProxy;
import com.oplus.sdp.definition.BeanDefinition;
import com.oplus.sdp.definition.Kind;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.functions.Function1;
import com.oplus.sdp.instance.SingleInstanceFactory;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.internal.Reflection;
import com.oplus.sdp.kotlin.Unit;
import com.oplus.sdp.module.Module;

public final class FactoryModuleDefinition extends Lambda implements Function1 {
    public static final FactoryModuleDefinition INSTANCE = new FactoryModuleDefinition();

    public FactoryModuleDefinition() {
        super(1);
    }

    /**
     * Adds one singleton binding for CalendarDataProxy to the given module under the root
     * qualifier.
     */
    @Override
    public final Object invoke(Object o) {
        Module module = (Module) o;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        FactoryServiceDefinition definitionLambda = FactoryServiceDefinition.INSTANCE;
        Kind kind = Kind.Singleton;
        com.oplus.sdp.c40.b rootQualifier = com.oplus.sdp.d40.a.e;
        // The primary type is CalendarDataProxy itself, so lookups by that class reach
        // FactoryServiceDefinition.
        BeanDefinition definition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CalendarDataProxy.class), definitionLambda, kind);
        // The key combines the primary type, no name and the root qualifier.
        SingleInstanceFactory factory = ValueUtils.createAndRegister(definition, module, com.oplus.sdp.c20.f.e(definition.primaryType, null, rootQualifier), false);
        // Eagerly created singletons are started together with the module
        if (module._createdAtStart) {
            module.eagerInstances.add(factory);
        }
        // Function1 needs a return value, and Unit stands for none.
        return Unit.INSTANCE;
    }
}
