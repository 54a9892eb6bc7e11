package com.oplus.sdp.di2;

import com.oplus.sdp.e40.g;
import com.oplus.sdp.fence4.SceneServiceRegistry;
import com.oplus.sdp.wu.p;
import com.oplus.sdp.xu.j;

/**
 * Arity 2 matches the two invoke parameters. ServicesModuleDefinition registers INSTANCE with kind
 * Singleton, and each invoke builds a new SceneServiceRegistry.
 */
public final class SceneServiceRegistryDefinition extends j implements p<g, com.oplus.sdp.b40.a, SceneServiceRegistry> {
    public static final SceneServiceRegistryDefinition INSTANCE = new SceneServiceRegistryDefinition();

    public SceneServiceRegistryDefinition() {
        super(2);
    }

    @Override
    public final SceneServiceRegistry invoke(g single, com.oplus.sdp.b40.a it) {
        return new SceneServiceRegistry(com.oplus.sdp.oc.a.s(single));
    }
}
