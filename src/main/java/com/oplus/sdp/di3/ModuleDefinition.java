/*
 * Fills a Koin module with root-scope bindings when the module builder applies this Function1 to
 * it. One factory binding keyed by Controller and six singleton bindings are built in a fixed
 * order, each pairing a class with the lambda that creates it. Singletons go through
 * ValueUtils.createAndRegister, and each resulting SingleInstanceFactory is added to the module's
 * eager list only when the module is marked created-at-start. No service is instantiated here;
 * instances come later, when Koin resolves the bindings or starts eagerly.
 */
package com.oplus.sdp.di3;

import com.oplus.metis.modules.datacollector.app.hiddenApp.base.AppHideAdapter;
import com.oplus.metis.modules.datacollector.app.recommendApp.base.AppRecommendAdapter;
import org.koin.core.module.Module;
import com.oplus.sdp.appdata.AppDataService;
import com.oplus.sdp.appinfo.AppInfoService;
import com.oplus.sdp.callback4.Controller;
import org.koin.core.registry.ScopeRegistry;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Unit;
import com.oplus.sdp.pkgdata.PackageDataClearWatcher;
import kotlin.jvm.functions.Function1;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;

public final class ModuleDefinition extends Lambda implements Function1 {

    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    @Override
    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        DeepThinkerAbilityFactory deepThinkerAbilityFactory = DeepThinkerAbilityFactory.INSTANCE;
        // All bindings share the root scope qualifier, so they live in Koin's root scope rather
        // than in a named scope.
        org.koin.core.qualifier.Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind factoryKind = Kind.Factory;
        // Controller (the app switch ability) is the only Factory binding. It is stored with saveMapping, gets a new
        // instance per request, and is never added to the eager list.
        BeanDefinition definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(Controller.class), null, deepThinkerAbilityFactory, factoryKind, kotlin.collections.CollectionsKt.emptyList());
        // Registered directly with saveMapping under an index key built from Controller, no name
        // qualifier, and the root scope. Lookups by Controller therefore reach the factory lambda,
        // whose result is never cached.
        module.saveMapping(org.koin.core.definition.BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, qualifier), new FactoryInstanceFactory<>(definition), false);
        AppDataServiceDefinition appDataServiceDefinition = AppDataServiceDefinition.INSTANCE;
        Kind singletonKind = Kind.Singleton;
        // Singleton kind: Koin keeps the first instance the lambda returns and hands that same
        // instance to later lookups.
        BeanDefinition definition2 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(AppDataService.class), null, appDataServiceDefinition, singletonKind, kotlin.collections.CollectionsKt.emptyList());
        // createAndRegister takes the definition, the module and the index key, and returns the
        // SingleInstanceFactory that the eager check below adds.
        SingleInstanceFactory factory2 = ValueUtils.createAndRegister(definition2, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition2.getPrimaryType(), null, qualifier), false);
        // The module-wide created-at-start flag; when it is true, Koin builds this singleton at
        // startup instead of at first lookup.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory2);
        }
        PackageDataClearWatcherDefinition packageDataClearWatcherDefinition = PackageDataClearWatcherDefinition.INSTANCE;
        BeanDefinition definition3 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(PackageDataClearWatcher.class), null, packageDataClearWatcherDefinition, singletonKind, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory factory3 = ValueUtils.createAndRegister(definition3, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition3.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory3);
        }
        AppInfoServiceDefinition appInfoServiceDefinition = AppInfoServiceDefinition.INSTANCE;
        BeanDefinition definition4 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(AppInfoService.class), null, appInfoServiceDefinition, singletonKind, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory factory4 = ValueUtils.createAndRegister(definition4, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition4.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory4);
        }
        AppRecommendAdapterDefinition appRecommendAdapterDefinition = AppRecommendAdapterDefinition.INSTANCE;
        BeanDefinition definition5 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(AppRecommendAdapter.class), null, appRecommendAdapterDefinition, singletonKind, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory factory5 = ValueUtils.createAndRegister(definition5, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition5.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory5);
        }
        // AppHideAdapter's lambda needs no context, but its registration follows the same steps as
        // the other singletons.
        AppHideAdapterDefinition appHideAdapterDefinition = AppHideAdapterDefinition.INSTANCE;
        BeanDefinition definition6 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(AppHideAdapter.class), null, appHideAdapterDefinition, singletonKind, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory factory6 = ValueUtils.createAndRegister(definition6, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition6.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory6);
        }
        // AppInstallManager watches package installs for the app install fence.
        org.koin.core.definition.BeanDefinition definition7 = new org.koin.core.definition.BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.appinstallmonitor.AppInstallManager.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.sdp.appinstallmonitor.AppInstallManager(com.oplus.sdp.cardcache.CommonUtils.resolveContext(scope)), singletonKind, kotlin.collections.CollectionsKt.emptyList());
        // Registered and eager-checked in the same way as the other singletons, even though its
        // creator is an inline lambda rather than a definition class.
        org.koin.core.instance.SingleInstanceFactory factory7 = ValueUtils.createAndRegister(definition7, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition7.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory7);
        }
        // Unit is the return value that a Kotlin Function1 used as a module builder must produce.
        return Unit.INSTANCE;
    }

    public ModuleDefinition() {
        // Declares an arity of one for the Kotlin Lambda base, matching the single Module
        // argument.
        super(1);
    }

}
