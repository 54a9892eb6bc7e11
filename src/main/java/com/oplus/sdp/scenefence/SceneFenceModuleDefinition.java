/*
 * Koin module body that registers two root-scope singletons: SceneIdentify, built by
 * SceneFenceFactory, and SceneManager, built by a constructor lambda. Both follow the same steps:
 * define, register under an index key, then add to the eager instances if the module creates them
 * at start.
 */
package com.oplus.sdp.scenefence;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.functions.Function1;
import org.koin.core.instance.SingleInstanceFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import com.oplus.sdp.scene.SceneIdentify;

public final class SceneFenceModuleDefinition extends Lambda implements Function1 {
    public static final SceneFenceModuleDefinition INSTANCE = new SceneFenceModuleDefinition();

    public SceneFenceModuleDefinition() {
        super(1);
    }

    /**
     * Runs once per module build with the module as receiver; a null module throws before anything
     * is registered.
     */
    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        SceneFenceFactory sceneFenceFactory = SceneFenceFactory.INSTANCE;
        Kind kind = Kind.Singleton;
        StringQualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // The bean's primary type is SceneIdentify while the factory returns the adapter, so
        // resolving SceneIdentify yields that adapter; the list of secondary types is empty.
        BeanDefinition definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(SceneIdentify.class), null, sceneFenceFactory, kind, kotlin.collections.CollectionsKt.emptyList());
        // The index key combines the primary type, a null name and the root qualifier;
        // SceneManager gets its own key the same way below.
        SingleInstanceFactory factory = ValueUtils.createAndRegister(definition, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, qualifier), false);
        // eager singletons are created when the module starts
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        // The lambda's effect is the registration. The Unit result carries nothing.
        // SceneManager keeps the nearby-scan listeners of the scene fences.
        org.koin.core.definition.BeanDefinition definition2 = new org.koin.core.definition.BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.scene.SceneManager.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.sdp.scene.SceneManager(), kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory factory2 = ValueUtils.createAndRegister(definition2, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition2.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory2);
        }
        return Unit.INSTANCE;
    }
}
