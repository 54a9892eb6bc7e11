/*
 * Fills the Koin module with nine singleton bindings in the root scope. Each binding follows the
 * same path: a BeanDefinition pairs a primary type with a factory function, and createAndRegister
 * indexes it under a key built from that type, no qualifier and the root scope qualifier. The
 * resulting factory joins the eager list only when the module asks for creation at start.
 * Implementations that need a Context get it from the resolving scope, while the DeviceManager
 * factory asks that scope for the PantaConnectAdapter singleton when DeviceManager is first built.
 */
package com.oplus.sdp.di2;

import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.broadcast.ActionBroadcastAbility;
import kotlin.LazyKt;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import kotlin.Unit;
import com.oplus.sdp.fence4.SceneServiceRegistry;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ServicesModuleDefinition extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final ServicesModuleDefinition INSTANCE = new ServicesModuleDefinition();

    public ServicesModuleDefinition() {
        super(1);
    }

    @Override
    public final Unit invoke(org.koin.core.module.Module module) {
        // The first three bindings reuse shared function INSTANCEs defined in this package; the
        // last five use inline lambdas.
        ActionBroadcastAbilityDefinition actionBroadcastAbilityDefinition = ActionBroadcastAbilityDefinition.INSTANCE;
        // Every binding here is a Singleton, so Koin keeps one instance per primary type and hands
        // it out on each later get.
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Singleton;
        // All nine bindings live in the root scope, which is where ContextLazyProvider and
        // ManagerLazyInitializer fall back when their component has no scope of its own.
        org.koin.core.qualifier.Qualifier rootQualifier = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // The arguments are the root scope qualifier, the primary type, no qualifier, the factory
        // function, the Singleton kind and an empty secondary type list, so the instance is
        // indexed only under its primary type.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ActionBroadcastAbility.class), null, actionBroadcastAbilityDefinition, kind, kotlin.collections.CollectionsKt.emptyList());
        // The index key repeats the definition's primary type, null qualifier and scope qualifier;
        // every binding passes the same false flag to createAndRegister.
        org.koin.core.instance.SingleInstanceFactory factory = ValueUtils.createAndRegister(definition, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, rootQualifier), false);
        // A factory is added to module.getEagerInstances() only when module.get_createdAtStart() is set; otherwise it is built but
        // not added there. The same three steps repeat for each definition.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        DeepThinkerWrapperDefinition deepThinkerWrapperDefinition = DeepThinkerWrapperDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition definition2 = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DeepThinkerWrapper.class), null, deepThinkerWrapperDefinition, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory factory2 = ValueUtils.createAndRegister(definition2, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition2.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory2);
        }
        SceneServiceRegistryDefinition sceneServiceRegistryDefinition = SceneServiceRegistryDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition definition3 = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SceneServiceRegistry.class), null, sceneServiceRegistryDefinition, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory factory3 = ValueUtils.createAndRegister(definition3, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition3.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory3);
        }
        // FactProcessor's factory is FactProcessorDefinition.INSTANCE; its kind, scope and key
        // follow the same scheme as the bindings above.
        org.koin.core.definition.BeanDefinition definition4 = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.factprocessor.FactProcessor.class), null, FactProcessorDefinition.INSTANCE, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory factory4 = ValueUtils.createAndRegister(definition4, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition4.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory4);
        }
        // ScreenAbility (screen on/off/unlock) is served by AndroidScreenAbility.
        org.koin.core.definition.BeanDefinition definitionS1 = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.screenability.ScreenAbility.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.sdp.screen.AndroidScreenAbility(com.oplus.sdp.cardcache.CommonUtils.resolveContext(scope)), kind, kotlin.collections.CollectionsKt.emptyList());
        // AndroidScreenAbility is indexed only under ScreenAbility, the primary type in its key.
        org.koin.core.instance.SingleInstanceFactory factoryS1 = ValueUtils.createAndRegister(definitionS1, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definitionS1.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factoryS1);
        }
        // PropertyCallback (settings observers) is served by SettingsObserverRegistry.
        org.koin.core.definition.BeanDefinition definitionS2 = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.settings2.PropertyCallback.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.sdp.settings.SettingsObserverRegistry(), kind, kotlin.collections.CollectionsKt.emptyList());
        // SettingsObserverRegistry needs no Context, so its lambda ignores the scope.
        org.koin.core.instance.SingleInstanceFactory factoryS2 = ValueUtils.createAndRegister(definitionS2, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definitionS2.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factoryS2);
        }
        // PantaConnectAdapter answers the connected-devices query.
        org.koin.core.definition.BeanDefinition definitionS3 = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.pantaconnect.PantaConnectAdapter.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.sdp.pantaconnect.PantaConnectAdapter(com.oplus.sdp.cardcache.CommonUtils.resolveContext(scope)), kind, kotlin.collections.CollectionsKt.emptyList());
        // PantaConnectAdapter is bound to its own class, and this single instance is the one the
        // DeviceManager binding asks for.
        org.koin.core.instance.SingleInstanceFactory factoryS3 = ValueUtils.createAndRegister(definitionS3, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definitionS3.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factoryS3);
        }
        // WifiStateProvider (Wi-Fi fence) is served by AndroidWifiStateProvider over WifiManager.
        org.koin.core.definition.BeanDefinition definitionS4 = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.wifistate.WifiStateProvider.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.sdp.wifistate.AndroidWifiStateProvider(com.oplus.sdp.cardcache.CommonUtils.resolveContext(scope)), kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory factoryS4 = ValueUtils.createAndRegister(definitionS4, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definitionS4.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factoryS4);
        }
        // DeviceManager (device fences) is served by PantaConnectDeviceManager over PantaConnectAdapter.
        org.koin.core.definition.BeanDefinition definitionS5 = new org.koin.core.definition.BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.connection.DeviceManager.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.sdp.connection.PantaConnectDeviceManager(scope.get(Reflection.getOrCreateKotlinClass(com.oplus.sdp.pantaconnect.PantaConnectAdapter.class), null, null)), kind, kotlin.collections.CollectionsKt.emptyList());
        // The adapter is fetched from the same scope when DeviceManager is created, so the adapter
        // singleton above is shared rather than duplicated.
        org.koin.core.instance.SingleInstanceFactory factoryS5 = ValueUtils.createAndRegister(definitionS5, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definitionS5.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factoryS5);
        }
        // Returns Unit as the Kotlin Function1 contract requires; all effects fall on the module
        // passed in.
        return Unit.INSTANCE;
    }
}
