package com.oplus.sdp.di2;

import com.oplus.sdp.broadcast.ActionBroadcastAbility;
import com.oplus.sdp.e40.g;
import com.oplus.sdp.wu.p;
import com.oplus.sdp.xu.j;

/**
 * Arity 2 matches the two invoke parameters. ServicesModuleDefinition registers INSTANCE with kind
 * Singleton, and each invoke builds a new ActionBroadcastAbility.
 */
public final class ActionBroadcastAbilityDefinition extends j implements p<g, com.oplus.sdp.b40.a, ActionBroadcastAbility> {
    public static final ActionBroadcastAbilityDefinition INSTANCE = new ActionBroadcastAbilityDefinition();

    public ActionBroadcastAbilityDefinition() {
        super(2);
    }

    @Override
    public final ActionBroadcastAbility invoke(g single, com.oplus.sdp.b40.a it) {
        return new ActionBroadcastAbility(com.oplus.sdp.oc.a.s(single));
    }
}
