/*
 * Fills a Koin module with fifteen root-scope singleton bindings, each pairing an interface type
 * with one of the creation functions in this package. Every block takes the same three steps:
 * build a BeanDefinition with no name qualifier and no secondary types, pass it with its index key
 * to ValueUtils.createAndRegister, then add the returned instance factory to the module's eager
 * list if the module is flagged for creation at start. Most bound objects are existing
 * process-wide instances, so a binding's type and the class actually returned usually differ by
 * name.
 */
package com.oplus.sdp.di;

import com.oplus.sdp.appstate.PantanalIntentFilter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.crypto.MetisStateListener;
import com.oplus.sdp.datasource.LcDataSource;
import com.oplus.sdp.lifecycle.Startable;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import com.oplus.sdp.provider.ContextRecommendationProvider;
import com.oplus.sdp.intent6.IntentDispatcher;
import com.oplus.sdp.entry.ContextEntry;
import kotlin.jvm.functions.Function1;
import org.koin.core.instance.SingleInstanceFactory;
import com.oplus.sdp.scenedata.IntentObserver;
import com.oplus.sdp.scenedata.IntentRepository;
import com.oplus.sdp.aibrief.IntentFilterCondition;
import com.oplus.sdp.aibrief.IntentRefreshListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import org.koin.core.module.Module;
import com.oplus.sdp.naming.ContextNameProvider;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import com.oplus.sdp.calendarquery.ScheduleQuery;
import com.oplus.sdp.cardcallback.StatusChecker;
import kotlin.LazyKt;

/**
 * Stateless module body; its shared instance is what CmModule passes to CommonUtils.buildModule.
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
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // The root qualifier is fetched once and reused as both the definition's scope and the
        // last part of every index key, so all fifteen bindings sit in the root scope and their
        // keys differ only by primary type; this first one maps IntentDispatcher to
        // IntentDataCollector.INSTANCE through IntentCollectorFactory.
        BeanDefinition def0 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentDispatcher.class), null,
                IntentCollectorFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        // The key combines the primary type, a null name qualifier and the root qualifier, so two
        // bindings of one type in this body would share a key.
        SingleInstanceFactory single0 = ValueUtils.createAndRegister(def0, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def0.getPrimaryType(), null, rootQualifier), false);
        // Every block reads the same module flag, so either all fifteen factories are queued for
        // eager creation or none is.
        if (module.get_createdAtStart()) {
            // Adding to the eager list only queues the factory; no bound object is created while
            // this body runs.
            module.getEagerInstances().add(single0);
        }

        // ConfigKeys is served by AppConfigFactory, so the configuration is loaded on the first
        // lookup and the singleton kind makes later lookups reuse it instead of loading again.
        BeanDefinition def1 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(ConfigKeys.class), null,
                AppConfigFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single1 = ValueUtils.createAndRegister(def1, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def1.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single1);
        }

        // ScheduleQuery resolves to ContextAwarePersistent.SingletonHolder.INSTANCE through
        // NoInstanceFactory.
        BeanDefinition def2 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(ScheduleQuery.class), null,
                NoInstanceFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single2 = ValueUtils.createAndRegister(def2, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def2.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single2);
        }

        // IntentObserver resolves to SceneConfigManager.INSTANCE through HpServiceFactory.
        BeanDefinition def3 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentObserver.class), null,
                HpServiceFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single3 = ValueUtils.createAndRegister(def3, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def3.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single3);
        }

        // StatusChecker resolves to the RuleManager that RuleEngineFactory gets for
        // SdpApplication.instance, so the manager receives whatever that field holds at the first
        // lookup.
        BeanDefinition def4 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(StatusChecker.class), null,
                RuleEngineFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single4 = ValueUtils.createAndRegister(def4, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def4.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single4);
        }

        // IntentFilterCondition resolves to the MqService held by the lazy MqService.instance, via
        // MqServiceFactory.
        BeanDefinition def5 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentFilterCondition.class), null,
                MqServiceFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single5 = ValueUtils.createAndRegister(def5, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def5.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single5);
        }

        // MetisStateListener resolves to MetisUtils.instance.
        BeanDefinition def6 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(MetisStateListener.class), null,
                MetisInfoFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single6 = ValueUtils.createAndRegister(def6, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def6.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single6);
        }

        // ContextNameProvider resolves to NetworkTypeResolver.INSTANCE via MqHandlerFactory, which
        // stores a new resolver there first when the field is null.
        BeanDefinition def7 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(ContextNameProvider.class), null,
                MqHandlerFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single7 = ValueUtils.createAndRegister(def7, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def7.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single7);
        }

        // Startable resolves to RecentHabitSuggester, which is created under a class lock.
        BeanDefinition def8 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(Startable.class), null,
                FmServiceFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single8 = ValueUtils.createAndRegister(def8, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def8.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single8);
        }

        // IntentRepository resolves to the AlgorithmRegistry held by the lazy
        // AlgorithmRegistry.instance, through WfServiceFactory.
        BeanDefinition def9 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentRepository.class), null,
                WfServiceFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single9 = ValueUtils.createAndRegister(def9, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def9.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single9);
        }

        // IntentRefreshListener resolves to the McService inside the lazy McService.instance, via
        // McServiceFactory.
        BeanDefinition def10 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(IntentRefreshListener.class), null,
                McServiceFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single10 = ValueUtils.createAndRegister(def10, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def10.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single10);
        }

        // ContextEntry resolves to the MetisHelper inside the lazy MetisHelper.instance, via
        // MetisUtilFactory.
        BeanDefinition def11 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(ContextEntry.class), null,
                MetisUtilFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single11 = ValueUtils.createAndRegister(def11, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def11.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single11);
        }

        // ContextRecommendationProvider resolves to the ContextRecommendManager companion instance.
        BeanDefinition def12 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(ContextRecommendationProvider.class), null,
                RoDefinitionFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single12 = ValueUtils.createAndRegister(def12, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def12.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single12);
        }

        // LcDataSource resolves to LcService.instance through LcServiceFactory, which builds it
        // under LcService.lock when the field is null.
        BeanDefinition def13 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(LcDataSource.class), null,
                LcServiceFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single13 = ValueUtils.createAndRegister(def13, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def13.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single13);
        }

        // PantanalIntentFilter resolves to SceneIntentManager's companion instance.
        BeanDefinition def14 = new BeanDefinition(rootQualifier,
                Reflection.getOrCreateKotlinClass(PantanalIntentFilter.class), null,
                SceneIntentFactory.instance, Kind.Singleton, kotlin.collections.CollectionsKt.emptyList());
        SingleInstanceFactory single14 = ValueUtils.createAndRegister(def14, module, org.koin.core.definition.BeanDefinitionKt.indexKey(def14.getPrimaryType(), null, rootQualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(single14);
        }

        // Returns Unit, the no-value result a Kotlin Function1 module body must give back.
        return Unit.INSTANCE;
    }
}
