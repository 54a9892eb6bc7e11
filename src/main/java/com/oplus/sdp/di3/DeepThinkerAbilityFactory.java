package com.oplus.sdp.di3;

import com.oplus.metis.modules.datacollector.app.appswitch.base.deepthinker.DeepThinkerAppSwitchAbility;
import com.oplus.sdp.b40.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;

/**
 * Builds the AppSwitchAbility. It is registered as a Factory kind, so every lookup gets a new
 * instance. The parameters are not used.
 */
public final class DeepThinkerAbilityFactory extends Lambda implements Function2 {

    public static final DeepThinkerAbilityFactory INSTANCE = new DeepThinkerAbilityFactory();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.i(scope, "$this$factory");
        Intrinsics.i(parameters, "it");
        return new DeepThinkerAppSwitchAbility(CommonUtils.resolveContext(scope));
    }

    public DeepThinkerAbilityFactory() {
        // Arity 2, matching the scope and parameters that invoke receives.
        super(2);
    }

}
