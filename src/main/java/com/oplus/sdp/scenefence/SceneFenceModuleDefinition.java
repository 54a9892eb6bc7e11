package com.oplus.sdp.scenefence;

import com.oplus.sdp.definition.BeanDefinition;
import com.oplus.sdp.definition.Kind;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.functions.Function1;
import com.oplus.sdp.instance.SingleInstanceFactory;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.internal.Reflection;
import com.oplus.sdp.keys.KeyUtils;
import com.oplus.sdp.lang.Unit;
import com.oplus.sdp.module.Module;
import com.oplus.sdp.qualifier.StringQualifier;
import com.oplus.sdp.scope.ScopeRegistry;
import com.oplus.sdp.scene.SceneIdentify;

/**
 * Registers SceneIdentify as a singleton under the root scope qualifier. SceneFenceFactory
 * produces the instance.
 */
public final class SceneFenceModuleDefinition extends Lambda implements Function1 {
    public static final SceneFenceModuleDefinition INSTANCE = new SceneFenceModuleDefinition();

    public SceneFenceModuleDefinition() {
        super(1);
    }

    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        SceneFenceFactory sceneFenceFactory = SceneFenceFactory.INSTANCE;
        Kind kind = Kind.Singleton;
        StringQualifier qualifier = ScopeRegistry.rootScopeQualifier;
        BeanDefinition definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(SceneIdentify.class), sceneFenceFactory, kind);
        // The lookup key is built from the primary type and the root qualifier. Registering a
        // second definition with the same type and qualifier gives the same key.
        SingleInstanceFactory factory = ValueUtils.createAndRegister(definition, module, KeyUtils.buildKey(definition.primaryType, null, qualifier), false);
        // eager singletons are created when the module starts
        if (module._createdAtStart) {
            module.eagerInstances.add(factory);
        }
        // The lambda's effect is the registration. The Unit result carries nothing.
        return Unit.INSTANCE;
    }
}
