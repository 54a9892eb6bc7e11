package com.oplus.sdp.di5;

import com.oplus.sdp.devicequery.EntryRepository;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.intent9.IntentCallback;
import com.oplus.sdp.intent9.IntentSubscriptionController;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import com.oplus.sdp.iu.Unit;
import com.oplus.sdp.startup.DefinitionKeys;
import com.oplus.sdp.staticintent.StaticIntentLoader;
import com.oplus.sdp.subscription.ControllerSubscriptionUseCase;
import com.oplus.sdp.subscription.HolderSubscriptionUseCase;
import com.oplus.sdp.subscription.ManagerSubscriptionUseCase;
import com.oplus.sdp.subscription.SubscriptionConverter;
import com.oplus.sdp.subscription2.SubscriptionXmlParser;
import com.oplus.sdp.wu.Function1;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Module body that lists eleven definitions sharing one qualifier and the Singleton kind.
 */
public final class CardModuleDefinition extends Lambda implements Function1<com.oplus.sdp.a40.a, Unit> {
    public static final CardModuleDefinition INSTANCE = new CardModuleDefinition();

    public CardModuleDefinition() {
        super(1);
    }

    // Registers every component of this module as a singleton in the root scope.
    @Override // com.oplus.sdp.wu.Function1
    public final Unit invoke(com.oplus.sdp.a40.a aModule) {
        com.oplus.sdp.a40.a module = aModule;
        Intrinsics.i(module, "$this$module");
        // The class given to each bean is the type it is registered under, and that can differ
        // from what the factory builds. Here, EntryRepository is served by an
        // IntentSubscriptionRepositoryImpl.
        EntryRepositoryDefinition factory1 = EntryRepositoryDefinition.INSTANCE;
        com.oplus.sdp.x30.c kind = com.oplus.sdp.x30.c.Singleton;
        com.oplus.sdp.c40.b qualifier = com.oplus.sdp.d40.a.e;
        com.oplus.sdp.x30.a bean1 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(EntryRepository.class), factory1, kind);
        com.oplus.sdp.y30.d definition1 = ValueUtils.createAndRegister(bean1, module, DefinitionKeys.keyOf(bean1.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition1);
        }
        IntentSubscriptionHolderDefinition factory2 = IntentSubscriptionHolderDefinition.INSTANCE;
        com.oplus.sdp.x30.a bean2 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(IntentSubscriptionHolder.class), factory2, kind);
        com.oplus.sdp.y30.d definition2 = ValueUtils.createAndRegister(bean2, module, DefinitionKeys.keyOf(bean2.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition2);
        }
        // Registered as IntentCallback while the factory builds an IntentDispatcher. The
        // controller's definition asks for IntentCallback, not IntentDispatcher.
        IntentCallbackDefinition factory3 = IntentCallbackDefinition.INSTANCE;
        com.oplus.sdp.x30.a bean3 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(IntentCallback.class), factory3, kind);
        com.oplus.sdp.y30.d definition3 = ValueUtils.createAndRegister(bean3, module, DefinitionKeys.keyOf(bean3.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition3);
        }
        // Most definitions below take an IntentSubscriptionManager, which in turn takes
        // EntryRepository. Dropping either of these two breaks the holder, controller, converter,
        // loader and all three use cases.
        IntentSubscriptionManagerDefinition factory4 = IntentSubscriptionManagerDefinition.INSTANCE;
        com.oplus.sdp.x30.a bean4 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(IntentSubscriptionManager.class), factory4, kind);
        com.oplus.sdp.y30.d definition4 = ValueUtils.createAndRegister(bean4, module, DefinitionKeys.keyOf(bean4.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition4);
        }
        IntentSubscriptionControllerDefinition factory5 = IntentSubscriptionControllerDefinition.INSTANCE;
        com.oplus.sdp.x30.a bean5 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(IntentSubscriptionController.class), factory5, kind);
        com.oplus.sdp.y30.d definition5 = ValueUtils.createAndRegister(bean5, module, DefinitionKeys.keyOf(bean5.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition5);
        }
        HolderSubscriptionUseCaseDefinition factory6 = HolderSubscriptionUseCaseDefinition.INSTANCE;
        com.oplus.sdp.x30.a bean6 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(HolderSubscriptionUseCase.class), factory6, kind);
        com.oplus.sdp.y30.d definition6 = ValueUtils.createAndRegister(bean6, module, DefinitionKeys.keyOf(bean6.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition6);
        }
        ControllerSubscriptionUseCaseDefinition factory7 = ControllerSubscriptionUseCaseDefinition.INSTANCE;
        com.oplus.sdp.x30.a bean7 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(ControllerSubscriptionUseCase.class), factory7, kind);
        com.oplus.sdp.y30.d definition7 = ValueUtils.createAndRegister(bean7, module, DefinitionKeys.keyOf(bean7.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition7);
        }
        ManagerSubscriptionUseCaseDefinition factory8 = ManagerSubscriptionUseCaseDefinition.INSTANCE;
        com.oplus.sdp.x30.a bean8 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(ManagerSubscriptionUseCase.class), factory8, kind);
        com.oplus.sdp.y30.d definition8 = ValueUtils.createAndRegister(bean8, module, DefinitionKeys.keyOf(bean8.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition8);
        }
        // Listed before SubscriptionXmlParser, which it needs. This method only passes factories
        // on and never calls invoke on them itself.
        SubscriptionConverterDefinition factory9 = SubscriptionConverterDefinition.INSTANCE;
        com.oplus.sdp.x30.a bean9 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(SubscriptionConverter.class), factory9, kind);
        com.oplus.sdp.y30.d definition9 = ValueUtils.createAndRegister(bean9, module, DefinitionKeys.keyOf(bean9.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition9);
        }
        SubscriptionXmlParserDefinition factory10 = SubscriptionXmlParserDefinition.INSTANCE;
        com.oplus.sdp.x30.a bean10 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(SubscriptionXmlParser.class), factory10, kind);
        com.oplus.sdp.y30.d definition10 = ValueUtils.createAndRegister(bean10, module, DefinitionKeys.keyOf(bean10.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition10);
        }
        // StaticIntentLoader ends the longest dependency chain: loader, converter, manager, entry
        // repository.
        StaticIntentLoaderDefinition factory11 = StaticIntentLoaderDefinition.INSTANCE;
        com.oplus.sdp.x30.a bean11 = new com.oplus.sdp.x30.a(qualifier, Reflection.a(StaticIntentLoader.class), factory11, kind);
        com.oplus.sdp.y30.d definition11 = ValueUtils.createAndRegister(bean11, module, DefinitionKeys.keyOf(bean11.b, null, qualifier), false);
        if (module.a_4) {
            module.b.add(definition11);
        }
        return Unit.a;
    }
}
