/*
 * Koin definition function that constructs a SceneServiceRegistry from the scope's Context; as a
 * registered root-scope singleton, it runs once and every later lookup shares that registry.
 */
package com.oplus.sdp.di2;

import org.koin.core.scope.Scope;
import com.oplus.sdp.fence4.SceneServiceRegistry;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SceneServiceRegistryDefinition extends Lambda<SceneServiceRegistry> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, SceneServiceRegistry> {
    public static final SceneServiceRegistryDefinition INSTANCE = new SceneServiceRegistryDefinition();

    public SceneServiceRegistryDefinition() {
        super(2);
    }

    @Override
    public final SceneServiceRegistry invoke(Scope single, org.koin.core.parameter.ParametersHolder it) {
        return new SceneServiceRegistry(com.oplus.sdp.cardcache.CommonUtils.resolveContext(single));
    }
}
