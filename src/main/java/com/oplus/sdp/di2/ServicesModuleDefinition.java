package com.oplus.sdp.di2;

import com.oplus.sdp.dispatch.g;
import com.oplus.sdp.broadcast.ActionBroadcastAbility;
import com.oplus.sdp.startup.f;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.oplus.sdp.iu.t;
import com.oplus.sdp.fence4.SceneServiceRegistry;
import com.oplus.sdp.wu.l;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

/**
 * Module body that registers three definitions; arity 1 matches the single module argument.
 */
public final class ServicesModuleDefinition extends j implements l<com.oplus.sdp.a40.a, t> {
    public static final ServicesModuleDefinition INSTANCE = new ServicesModuleDefinition();

    public ServicesModuleDefinition() {
        super(1);
    }

    @Override
    public final t invoke(com.oplus.sdp.a40.a module) {
        ActionBroadcastAbilityDefinition actionBroadcastAbilityDefinition = ActionBroadcastAbilityDefinition.INSTANCE;
        com.oplus.sdp.x30.c kind = com.oplus.sdp.x30.c.Singleton;
        // All three definitions below reuse this root qualifier and the Singleton kind.
        com.oplus.sdp.c40.b rootQualifier = com.oplus.sdp.d40.a.e;
        com.oplus.sdp.x30.a definition = new com.oplus.sdp.x30.a<>(rootQualifier, u.a(ActionBroadcastAbility.class), actionBroadcastAbilityDefinition, kind);
        com.oplus.sdp.y30.d factory = g.c(definition, module, f.e(definition.b, null, rootQualifier), false);
        // A factory is added to module.b only when module.a_4 is set; otherwise it is built but
        // not added there. The same three steps repeat for each definition.
        if (module.a_4) {
            module.b.add(factory);
        }
        DeepThinkerWrapperDefinition deepThinkerWrapperDefinition = DeepThinkerWrapperDefinition.INSTANCE;
        com.oplus.sdp.x30.a definition2 = new com.oplus.sdp.x30.a<>(rootQualifier, u.a(DeepThinkerWrapper.class), deepThinkerWrapperDefinition, kind);
        com.oplus.sdp.y30.d factory2 = g.c(definition2, module, f.e(definition2.b, null, rootQualifier), false);
        if (module.a_4) {
            module.b.add(factory2);
        }
        SceneServiceRegistryDefinition sceneServiceRegistryDefinition = SceneServiceRegistryDefinition.INSTANCE;
        com.oplus.sdp.x30.a definition3 = new com.oplus.sdp.x30.a<>(rootQualifier, u.a(SceneServiceRegistry.class), sceneServiceRegistryDefinition, kind);
        com.oplus.sdp.y30.d factory3 = g.c(definition3, module, f.e(definition3.b, null, rootQualifier), false);
        if (module.a_4) {
            module.b.add(factory3);
        }
        return t.a;
    }
}
