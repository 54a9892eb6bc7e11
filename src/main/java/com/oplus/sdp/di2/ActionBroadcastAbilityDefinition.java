/*
 * Koin definition function that builds an ActionBroadcastAbility from the Context resolved out of
 * the calling scope; ServicesModuleDefinition registers it as a root-scope singleton, so its
 * result is reused rather than rebuilt on each lookup.
 */
package com.oplus.sdp.di2;

import com.oplus.sdp.broadcast.ActionBroadcastAbility;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ActionBroadcastAbilityDefinition extends Lambda<ActionBroadcastAbility> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ActionBroadcastAbility> {
    public static final ActionBroadcastAbilityDefinition INSTANCE = new ActionBroadcastAbilityDefinition();

    public ActionBroadcastAbilityDefinition() {
        super(2);
    }

    @Override
    public final ActionBroadcastAbility invoke(Scope single, org.koin.core.parameter.ParametersHolder it) {
        return new ActionBroadcastAbility(com.oplus.sdp.cardcache.CommonUtils.resolveContext(single));
    }
}
