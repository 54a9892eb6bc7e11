package com.oplus.sdp.di6;

import com.oplus.sdp.a40.Module;
import com.oplus.sdp.c40.Qualifier;
import com.oplus.sdp.collectorapi.DataCollectorService;
import com.oplus.sdp.scope.ScopeRegistry;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.iu.Unit;
import com.oplus.sdp.startup.RuntimeHelpers;
import com.oplus.sdp.wu.Function1;
import com.oplus.sdp.x30.BeanDefinition;
import com.oplus.sdp.x30.Kind;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;
import com.oplus.sdp.y30.SingleInstanceFactory;

/**
 * Module body that binds DataCollectorService to DataCollectorServiceFactory as a Singleton under
 * the root scope qualifier.
 */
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
        Qualifier qualifier = ScopeRegistry.rootScopeQualifier;
        BeanDefinition beanDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(DataCollectorService.class), definition, kind);
        // Registered under a key made from the primary type and qualifier, with no name.
        SingleInstanceFactory factory = ValueUtils.createAndRegister(beanDefinition, $this$module, RuntimeHelpers.indexKey(beanDefinition.primaryType, null, qualifier), false);
        // Only a module marked createdAtStart builds the instance when Koin starts. Otherwise it
        // is created on first request.
        if ($this$module.createdAtStart) {
            $this$module.eagerInstances.add(factory);
        }
        return Unit.INSTANCE;
    }
}
