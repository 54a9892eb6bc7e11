package com.oplus.sdp.locationmodule;

import com.oplus.sdp.boundless.BoundlessLocationListener;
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

public final class ServiceModuleDefinition extends Lambda implements Function1 {
    public static final ServiceModuleDefinition INSTANCE = new ServiceModuleDefinition();

    public ServiceModuleDefinition() {
        super(1);
    }

    /**
     * Adds one singleton binding to the given module and returns nothing.
     */
    @Override
    public final Object invoke(Object o) {
        Module module = (Module) o;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        SingleServiceDefinition definitionLambda = SingleServiceDefinition.INSTANCE;
        Kind kind = Kind.Singleton;
        com.oplus.sdp.c40.b rootQualifier = com.oplus.sdp.d40.a.e;
        // Bound under BoundlessLocationListener, so lookups by that type yield the
        // TimerTaskLocationAdapter from SingleServiceDefinition.
        BeanDefinition definition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(BoundlessLocationListener.class), definitionLambda, kind);
        // The key is built from the primary type, no name and the root qualifier. Another binding
        // of that type under the same qualifier shares this key.
        SingleInstanceFactory factory = ValueUtils.createAndRegister(definition, module, com.oplus.sdp.c20.f.e(definition.primaryType, null, rootQualifier), false);
        // Eagerly created singletons are started together with the module
        if (module._createdAtStart) {
            module.eagerInstances.add(factory);
        }
        // Function1 needs a return value, and Unit stands for none.
        return Unit.INSTANCE;
    }
}
