package com.oplus.sdp.di3;

import com.oplus.metis.modules.datacollector.app.appswitch.base.deepthinker.DeepThinkerAppSwitchAbility;
import org.koin.core.parameter.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the app switch Controller. It is registered as a Factory kind, so every lookup gets a new
 * instance. The parameters are not used.
 */
public final class DeepThinkerAbilityFactory extends Lambda implements Function2 {

    public static final DeepThinkerAbilityFactory INSTANCE = new DeepThinkerAbilityFactory();

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope scope = (Scope) receiver;
        ParametersHolder parameters = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DeepThinkerAppSwitchAbility(CommonUtils.resolveContext(scope));
    }

    public DeepThinkerAbilityFactory() {
        // Arity 2, matching the scope and parameters that invoke receives.
        super(2);
    }

}
