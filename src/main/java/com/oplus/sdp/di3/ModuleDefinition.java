package com.oplus.sdp.di3;

import com.oplus.metis.modules.datacollector.app.hiddenApp.base.AppHideAdapter;
import com.oplus.metis.modules.datacollector.app.recommendApp.base.AppRecommendAdapter;
import com.oplus.sdp.a40.Module;
import com.oplus.sdp.appdata.AppDataService;
import com.oplus.sdp.appinfo.AppInfoService;
import com.oplus.sdp.appswitch.AppSwitchAbility;
import com.oplus.sdp.scope.ScopeRegistry;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.iu.Unit;
import com.oplus.sdp.pkgdata.PackageDataClearWatcher;
import com.oplus.sdp.wu.Function1;
import com.oplus.sdp.x30.BeanDefinition;
import com.oplus.sdp.x30.Kind;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;
import com.oplus.sdp.y30.FactoryInstanceFactory;
import com.oplus.sdp.y30.SingleInstanceFactory;

/**
 * Registers six bindings under the root scope qualifier. Each is keyed by its primary type, a null
 * name and that qualifier, so two bindings for the same type here would share one key.
 */
public final class ModuleDefinition extends Lambda implements Function1 {

    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    @Override
    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.i(module, "$this$module");
        DeepThinkerAbilityFactory deepThinkerAbilityFactory = DeepThinkerAbilityFactory.INSTANCE;
        com.oplus.sdp.c40.b qualifier = ScopeRegistry.rootScopeQualifier;
        Kind factoryKind = Kind.Factory;
        // AppSwitchAbility is the only Factory binding. It is stored with saveMapping, gets a new
        // instance per request, and is never added to the eager list.
        BeanDefinition definition = new BeanDefinition<>(qualifier, Reflection.a(AppSwitchAbility.class), deepThinkerAbilityFactory, factoryKind);
        module.saveMapping(com.oplus.sdp.c20.f.e(definition.primaryType, null, qualifier), new FactoryInstanceFactory<>(definition), false);
        AppDataServiceDefinition appDataServiceDefinition = AppDataServiceDefinition.INSTANCE;
        // The remaining five are singletons. Each goes through registerSingle, and each is queued
        // for creation at start only when the module has _createdAtStart set.
        Kind singletonKind = Kind.Singleton;
        BeanDefinition definition2 = new BeanDefinition<>(qualifier, Reflection.a(AppDataService.class), appDataServiceDefinition, singletonKind);
        SingleInstanceFactory factory2 = ValueUtils.registerSingle(definition2, module, com.oplus.sdp.c20.f.e(definition2.primaryType, null, qualifier), false);
        // The same check follows every singleton, so a new singleton binding needs this step too,
        // or it will not honour _createdAtStart.
        if (module._createdAtStart) {
            module.eagerInstances.add(factory2);
        }
        PackageDataClearWatcherDefinition packageDataClearWatcherDefinition = PackageDataClearWatcherDefinition.INSTANCE;
        BeanDefinition definition3 = new BeanDefinition<>(qualifier, Reflection.a(PackageDataClearWatcher.class), packageDataClearWatcherDefinition, singletonKind);
        SingleInstanceFactory factory3 = ValueUtils.registerSingle(definition3, module, com.oplus.sdp.c20.f.e(definition3.primaryType, null, qualifier), false);
        if (module._createdAtStart) {
            module.eagerInstances.add(factory3);
        }
        AppInfoServiceDefinition appInfoServiceDefinition = AppInfoServiceDefinition.INSTANCE;
        BeanDefinition definition4 = new BeanDefinition<>(qualifier, Reflection.a(AppInfoService.class), appInfoServiceDefinition, singletonKind);
        SingleInstanceFactory factory4 = ValueUtils.registerSingle(definition4, module, com.oplus.sdp.c20.f.e(definition4.primaryType, null, qualifier), false);
        if (module._createdAtStart) {
            module.eagerInstances.add(factory4);
        }
        AppRecommendAdapterDefinition appRecommendAdapterDefinition = AppRecommendAdapterDefinition.INSTANCE;
        BeanDefinition definition5 = new BeanDefinition<>(qualifier, Reflection.a(AppRecommendAdapter.class), appRecommendAdapterDefinition, singletonKind);
        SingleInstanceFactory factory5 = ValueUtils.registerSingle(definition5, module, com.oplus.sdp.c20.f.e(definition5.primaryType, null, qualifier), false);
        if (module._createdAtStart) {
            module.eagerInstances.add(factory5);
        }
        AppHideAdapterDefinition appHideAdapterDefinition = AppHideAdapterDefinition.INSTANCE;
        BeanDefinition definition6 = new BeanDefinition<>(qualifier, Reflection.a(AppHideAdapter.class), appHideAdapterDefinition, singletonKind);
        SingleInstanceFactory factory6 = ValueUtils.registerSingle(definition6, module, com.oplus.sdp.c20.f.e(definition6.primaryType, null, qualifier), false);
        if (module._createdAtStart) {
            module.eagerInstances.add(factory6);
        }
        return Unit.INSTANCE;
    }

    public ModuleDefinition() {
        super(1);
    }

}
