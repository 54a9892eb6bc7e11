/*
 * Koin definition lambda that builds the scene-fence adapter bound to SceneIdentify in
 * SceneFenceModuleDefinition.
 */
package com.oplus.sdp.scenefence;

import com.oplus.metis.modules.datacollector.sceneidentify.fence.frameworks.drivers.DeepThinkerSceneFenceAdapter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SceneFenceFactory extends Lambda implements Function2 {
    public static final SceneFenceFactory INSTANCE = new SceneFenceFactory();

    public SceneFenceFactory() {
        super(2);
    }

    /**
     * Each call returns a new adapter; the single instance comes from the Koin factory that calls
     * it. Neither argument is used beyond its null check.
     */
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DeepThinkerSceneFenceAdapter();
    }
}
