package com.oplus.sdp.sleepwake;

import com.oplus.sdp.ability.SleepWakeupAbility;
import com.oplus.sdp.definition.BeanDefinition;
import com.oplus.sdp.definition.Kind;
import com.oplus.sdp.functions.Function1;
import com.oplus.sdp.instance.FactoryInstance;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.internal.Reflection;
import com.oplus.sdp.kotlin.Unit;
import com.oplus.sdp.module.Module;
import com.oplus.sdp.scope.ScopeRegistry;
import com.oplus.sdp.startup.LazyKt;

/**
 * Module body that registers one SleepWakeupAbility binding in the root scope.
 */
public final class SleepWakeupModuleDefinition extends Lambda implements Function1 {

    public static final SleepWakeupModuleDefinition instance = new SleepWakeupModuleDefinition();

    public SleepWakeupModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        BeanDefinition def = new BeanDefinition(ScopeRegistry.ROOT_QUALIFIER, Reflection.getOrCreateKotlinClass(SleepWakeupAbility.class), SleepWakeupAbilityFactory.instance, Kind.Factory);
        // The key combines the type, no name qualifier and the root scope qualifier. A lookup must
        // use the same three parts to find this entry.
        String indexKey = LazyKt.indexKey(def.primaryType, null, ScopeRegistry.ROOT_QUALIFIER);
        FactoryInstance creator = new FactoryInstance(def);
        module.saveMapping(indexKey, creator, false);

        // Function1 requires a return value, and Unit stands for none.
        return Unit.INSTANCE;
    }
}
