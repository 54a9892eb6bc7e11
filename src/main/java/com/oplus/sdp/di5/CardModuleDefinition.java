/*
 * Fills a Koin module with twelve singleton definitions in the root scope. Each definition pairs a
 * lookup type with a factory: eleven factories are the Definition objects in this package, and the
 * twelfth is an inline lambda for IntentCenter. The factories call scope.get only when they run,
 * so a definition may be registered before the ones it depends on. In the dependency chain,
 * EntryRepository feeds IntentSubscriptionManager, which feeds the holder, the controller, the
 * converter and the manager use case. Every definition is registered the same way: build a bean,
 * register it under its index key, and add it to the eager list when the module asks for creation
 * at start.
 */
package com.oplus.sdp.di5;

import com.oplus.sdp.devicequery.EntryRepository;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.intent9.IntentCallback;
import com.oplus.sdp.intent9.IntentSubscriptionController;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import kotlin.Unit;
import com.oplus.sdp.staticintent.StaticIntentLoader;
import com.oplus.sdp.subscription.ControllerSubscriptionUseCase;
import com.oplus.sdp.subscription.HolderSubscriptionUseCase;
import com.oplus.sdp.subscription.ManagerSubscriptionUseCase;
import com.oplus.sdp.subscription.SubscriptionConverter;
import com.oplus.sdp.subscription2.SubscriptionXmlParser;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * A one-argument Kotlin function object; CardDiModule hands its single instance to
 * CommonUtils.buildModule as the module body.
 */
public final class CardModuleDefinition extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final CardModuleDefinition INSTANCE = new CardModuleDefinition();

    public CardModuleDefinition() {
        // Arity 1 matches Function1.
        super(1);
    }

    // Registers every component of this module as a singleton in the root scope.
    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(org.koin.core.module.Module aModule) {
        org.koin.core.module.Module module = aModule;
        // Throws if the module is null; the name in the message is the Kotlin receiver label.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        EntryRepositoryDefinition factory1 = EntryRepositoryDefinition.INSTANCE;
        // The same Singleton kind and root-scope qualifier are reused for all twelve definitions,
        // so each lookup type yields one shared instance per Koin container.
        org.koin.core.definition.Kind kind = org.koin.core.definition.Kind.Singleton;
        org.koin.core.qualifier.Qualifier qualifier = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // The bean arguments are the scope qualifier, the primary lookup type, no named qualifier,
        // the factory, the kind and no secondary types. Lookups of EntryRepository get an
        // IntentSubscriptionRepositoryImpl.
        org.koin.core.definition.BeanDefinition bean1 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(EntryRepository.class), null, factory1, kind, kotlin.collections.CollectionsKt.emptyList());
        // The index key is built from the primary type, a null name and the scope qualifier, so a
        // second definition for the same type would produce the same key.
        org.koin.core.instance.SingleInstanceFactory definition1 = ValueUtils.createAndRegister(bean1, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean1.getPrimaryType(), null, qualifier), false);
        // Eager creation applies only when the module is flagged created-at-start; otherwise the
        // instance is made on its first lookup.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition1);
        }
        // The holder's factory needs IntentSubscriptionManager.
        IntentSubscriptionHolderDefinition factory2 = IntentSubscriptionHolderDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition bean2 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(IntentSubscriptionHolder.class), null, factory2, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory definition2 = ValueUtils.createAndRegister(bean2, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean2.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition2);
        }
        // Lookups of IntentCallback get an IntentDispatcher.
        IntentCallbackDefinition factory3 = IntentCallbackDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition bean3 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(IntentCallback.class), null, factory3, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory definition3 = ValueUtils.createAndRegister(bean3, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean3.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition3);
        }
        // The manager's factory needs EntryRepository, the first definition above.
        IntentSubscriptionManagerDefinition factory4 = IntentSubscriptionManagerDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition bean4 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(IntentSubscriptionManager.class), null, factory4, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory definition4 = ValueUtils.createAndRegister(bean4, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean4.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition4);
        }
        // The controller's factory needs a context, IntentCallback and IntentSubscriptionManager.
        IntentSubscriptionControllerDefinition factory5 = IntentSubscriptionControllerDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition bean5 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(IntentSubscriptionController.class), null, factory5, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory definition5 = ValueUtils.createAndRegister(bean5, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean5.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition5);
        }
        // Needs IntentSubscriptionHolder.
        HolderSubscriptionUseCaseDefinition factory6 = HolderSubscriptionUseCaseDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition bean6 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(HolderSubscriptionUseCase.class), null, factory6, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory definition6 = ValueUtils.createAndRegister(bean6, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean6.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition6);
        }
        // Needs IntentSubscriptionController.
        ControllerSubscriptionUseCaseDefinition factory7 = ControllerSubscriptionUseCaseDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition bean7 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(ControllerSubscriptionUseCase.class), null, factory7, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory definition7 = ValueUtils.createAndRegister(bean7, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean7.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition7);
        }
        // Needs both IntentSubscriptionManager and IntentSubscriptionHolder.
        ManagerSubscriptionUseCaseDefinition factory8 = ManagerSubscriptionUseCaseDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition bean8 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(ManagerSubscriptionUseCase.class), null, factory8, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory definition8 = ValueUtils.createAndRegister(bean8, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean8.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition8);
        }
        // Lookups of SubscriptionConverter get a SubscriptionsConverter built from the parser and
        // the manager.
        SubscriptionConverterDefinition factory9 = SubscriptionConverterDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition bean9 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(SubscriptionConverter.class), null, factory9, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory definition9 = ValueUtils.createAndRegister(bean9, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean9.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition9);
        }
        // The parser's factory has no dependencies.
        SubscriptionXmlParserDefinition factory10 = SubscriptionXmlParserDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition bean10 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(SubscriptionXmlParser.class), null, factory10, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory definition10 = ValueUtils.createAndRegister(bean10, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean10.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition10);
        }
        // Needs a context and SubscriptionConverter.
        StaticIntentLoaderDefinition factory11 = StaticIntentLoaderDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition bean11 = new org.koin.core.definition.BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(StaticIntentLoader.class), null, factory11, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory definition11 = ValueUtils.createAndRegister(bean11, module, org.koin.core.definition.BeanDefinitionKt.indexKey(bean11.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(definition11);
        }
        // IntentCenter hands intents to the subscriptions the holder keeps.
        org.koin.core.definition.BeanDefinition definition12 = new org.koin.core.definition.BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(com.oplus.sdp.intentcenter.IntentCenter.class), null, (org.koin.core.scope.Scope scope, org.koin.core.parameter.ParametersHolder it) -> new com.oplus.sdp.intentcenter.IntentCenter((IntentSubscriptionHolder) scope.get(Reflection.getOrCreateKotlinClass(IntentSubscriptionHolder.class), null, null)), kind, kotlin.collections.CollectionsKt.emptyList());
        // Here definition12 names the bean and factory12 the registered factory, the reverse of
        // the naming used above.
        org.koin.core.instance.SingleInstanceFactory factory12 = ValueUtils.createAndRegister(definition12, module, org.koin.core.definition.BeanDefinitionKt.indexKey(definition12.getPrimaryType(), null, qualifier), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory12);
        }
        // The module is changed in place; Unit is returned only to satisfy Function1.
        return Unit.INSTANCE;
    }
}
