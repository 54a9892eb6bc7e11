package com.oplus.sdp.di;

import com.oplus.sdp.appstate.IntentFilter2;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.crypto.CryptoService;
import com.oplus.sdp.datasource.LcDataSource;
import com.oplus.sdp.datasource.SceneDataSource;
import com.oplus.sdp.definition.BeanDefinition;
import com.oplus.sdp.definition.Kind;
import com.oplus.sdp.descriptor.ContextDescriptor;
import com.oplus.sdp.intent6.IntentDispatcher;
import com.oplus.sdp.entry.ContextEntry;
import com.oplus.sdp.functions.Function1;
import com.oplus.sdp.instance.SingleInstanceFactory;
import com.oplus.sdp.scenedata.IntentObserver;
import com.oplus.sdp.scenedata.IntentRepository;
import com.oplus.sdp.aibrief.IntentFilterCondition;
import com.oplus.sdp.aibrief.IntentRefreshListener;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.internal.Reflection;
import com.oplus.sdp.kotlin.Unit;
import com.oplus.sdp.module.Module;
import com.oplus.sdp.naming.ContextNameProvider;
import com.oplus.sdp.qualifier.Qualifier;
import com.oplus.sdp.scope.ScopeRegistry;
import com.oplus.sdp.calendarquery.ScheduleQuery;
import com.oplus.sdp.cardcallback.StatusChecker;
import com.oplus.sdp.startup.LazyKt;

/**
 * Module body for CmModule. It binds fifteen types as root-scope singletons, each to one creation
 * function from this package. The block order sets the order of the eager-creation list.
 */
public final class CmModuleDefinition extends Lambda implements Function1 {

    public static final CmModuleDefinition instance = new CmModuleDefinition();

    public CmModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");

        // Each singleton is registered; it is also queued for eager creation when the module is created at start.
        Qualifier rootQualifier = ScopeRegistry.ROOT_QUALIFIER;
        // IntentDispatcher resolves to IntentDataCollector.instance.
        BeanDefinition def0 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentDispatcher.class),
                IntentCollectorFactory.instance, Kind.Singleton);
        // The key is the type, no name qualifier and the root scope qualifier, so each type has
        // one key here.
        SingleInstanceFactory single0 = ValueUtils.register(def0, module, LazyKt.indexKey(def0.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single0);
        }

        // ConfigKeys resolves to the loaded ApplicationConfiguration.
        BeanDefinition def1 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(ConfigKeys.class),
                AppConfigFactory.instance, Kind.Singleton);
        SingleInstanceFactory single1 = ValueUtils.register(def1, module, LazyKt.indexKey(def1.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single1);
        }

        // ScheduleQuery resolves to the ContextAwarePersistent holder instance.
        BeanDefinition def2 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(ScheduleQuery.class),
                NoInstanceFactory.instance, Kind.Singleton);
        SingleInstanceFactory single2 = ValueUtils.register(def2, module, LazyKt.indexKey(def2.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single2);
        }

        // IntentObserver resolves to SceneConfigManager.INSTANCE.
        BeanDefinition def3 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentObserver.class),
                HpServiceFactory.instance, Kind.Singleton);
        SingleInstanceFactory single3 = ValueUtils.register(def3, module, LazyKt.indexKey(def3.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single3);
        }

        // StatusChecker resolves to a RuleManager built with SdpApplication.instance.
        BeanDefinition def4 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(StatusChecker.class),
                RuleEngineFactory.instance, Kind.Singleton);
        SingleInstanceFactory single4 = ValueUtils.register(def4, module, LazyKt.indexKey(def4.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single4);
        }

        // IntentFilterCondition resolves to MqService.
        BeanDefinition def5 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentFilterCondition.class),
                MqServiceFactory.instance, Kind.Singleton);
        SingleInstanceFactory single5 = ValueUtils.register(def5, module, LazyKt.indexKey(def5.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single5);
        }

        // CryptoService resolves to MetisUtils.instance.
        BeanDefinition def6 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(CryptoService.class),
                MetisInfoFactory.instance, Kind.Singleton);
        SingleInstanceFactory single6 = ValueUtils.register(def6, module, LazyKt.indexKey(def6.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single6);
        }

        // ContextNameProvider resolves to NetworkTypeResolver.instance, which is created on first
        // use.
        BeanDefinition def7 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(ContextNameProvider.class),
                MqHandlerFactory.instance, Kind.Singleton);
        SingleInstanceFactory single7 = ValueUtils.register(def7, module, LazyKt.indexKey(def7.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single7);
        }

        // SceneDataSource resolves to RecentHabitSuggester, which is created under a class lock.
        BeanDefinition def8 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(SceneDataSource.class),
                FmServiceFactory.instance, Kind.Singleton);
        SingleInstanceFactory single8 = ValueUtils.register(def8, module, LazyKt.indexKey(def8.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single8);
        }

        // IntentRepository resolves to AlgorithmRegistry.
        BeanDefinition def9 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentRepository.class),
                WfServiceFactory.instance, Kind.Singleton);
        SingleInstanceFactory single9 = ValueUtils.register(def9, module, LazyKt.indexKey(def9.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single9);
        }

        // IntentRefreshListener resolves to McService.
        BeanDefinition def10 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentRefreshListener.class),
                McServiceFactory.instance, Kind.Singleton);
        SingleInstanceFactory single10 = ValueUtils.register(def10, module, LazyKt.indexKey(def10.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single10);
        }

        // ContextEntry resolves to MetisHelper.
        BeanDefinition def11 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(ContextEntry.class),
                MetisUtilFactory.instance, Kind.Singleton);
        SingleInstanceFactory single11 = ValueUtils.register(def11, module, LazyKt.indexKey(def11.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single11);
        }

        // ContextDescriptor resolves to the ContextRecommendManager holder instance.
        BeanDefinition def12 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(ContextDescriptor.class),
                RoDefinitionFactory.instance, Kind.Singleton);
        SingleInstanceFactory single12 = ValueUtils.register(def12, module, LazyKt.indexKey(def12.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single12);
        }

        // LcDataSource resolves to LcService, which is created under LcService.lock.
        BeanDefinition def13 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(LcDataSource.class),
                LcServiceFactory.instance, Kind.Singleton);
        SingleInstanceFactory single13 = ValueUtils.register(def13, module, LazyKt.indexKey(def13.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single13);
        }

        // IntentFilter2 resolves to SceneIntentManager's companion instance.
        BeanDefinition def14 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentFilter2.class),
                SceneIntentFactory.instance, Kind.Singleton);
        SingleInstanceFactory single14 = ValueUtils.register(def14, module, LazyKt.indexKey(def14.primaryType, null, rootQualifier), false);
        if (module.createdAtStart) {
            module.definitions.add(single14);
        }

        // Function1 requires a return value, and Unit stands for none.
        return Unit.INSTANCE;
    }
}
