package com.oplus.sdp.sleepwake;

import com.oplus.metis.modules.datacollector.sleepwakeup.base.deepthinker.DeepThinkerSleepWakeupAbility;
import com.oplus.sdp.cardcache.CommonUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Creation function for the ListenerRegistry (sleep-wakeup ability) binding. It takes the scope and a parameter holder,
 * and uses only the scope.
 */
public final class SleepWakeupAbilityFactory extends Lambda implements Function2 {

    public static final SleepWakeupAbilityFactory instance = new SleepWakeupAbilityFactory();

    public SleepWakeupAbilityFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope factory = (Scope) obj;
        ParametersHolder it = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The binding is Kind.Factory, so each lookup gets a new DeepThinkerSleepWakeupAbility
        // built with the scope's context.
        return new DeepThinkerSleepWakeupAbility(CommonUtils.resolveContext(factory));
    }
}
