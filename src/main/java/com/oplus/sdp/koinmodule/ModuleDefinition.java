package com.oplus.sdp.koinmodule;

import com.oplus.sdp.a40.Module;
import com.oplus.sdp.startup.f;
import com.oplus.sdp.c40.b;
import com.oplus.sdp.scope.ScopeRegistry;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.iu.Unit;
import com.oplus.sdp.network.NetworkTypeObserver;
import com.oplus.sdp.wu.Function1;
import com.oplus.sdp.x30.BeanDefinition;
import com.oplus.sdp.x30.Kind;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;
import com.oplus.sdp.y30.d;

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
        b rootQualifier = ScopeRegistry.rootScopeQualifier;
        // Bound under the root scope qualifier with singleton kind, so every lookup from the root
        // scope gets the same observer.
        BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(NetworkTypeObserver.class), componentFactoryWrapper, kind);
        d singleInstanceFactory = ValueUtils.createAndRegister(beanDefinition, module, f.e(beanDefinition.primaryType, null, rootQualifier), false);
        // The factory is queued for eager creation only in modules flagged createdAtStart.
        // Otherwise the observer is built on first lookup.
        if (module.createdAtStart) {
            module.eagerInstances.add(singleInstanceFactory);
        }
        return Unit.INSTANCE;
    }
}
