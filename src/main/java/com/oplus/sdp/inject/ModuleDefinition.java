/*
 * Configures a Koin module with two root-scope singletons: CoreService, built by
 * CoreServiceFactory, and WrapperService, built by WrapperServiceFactory from the resolved
 * CoreService. Each bean follows the same steps. A BeanDefinition is built, then passed to
 * `ValueUtils.createAndRegister` with the index key of its primary type and the root qualifier. If
 * the module is marked created-at-start, the returned factory is queued among the eager instances.
 */
package com.oplus.sdp.inject;

import org.koin.core.module.Module;
import kotlin.LazyKt;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Unit;
import com.oplus.sdp.service.CoreService;
import com.oplus.sdp.service.WrapperService;
import kotlin.jvm.functions.Function1;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition instance = new ModuleDefinition();

    public ModuleDefinition() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Module koinConfig = (Module) obj;
        Intrinsics.checkNotNullParameter(koinConfig, "$this$module");
        // Singleton kind means one shared instance per Koin container, created on first resolution
        // unless queued eagerly.
        Kind kind = Kind.Singleton;
        org.koin.core.qualifier.Qualifier rootQualifier = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // Primary type CoreService with a null name qualifier and an empty list of secondary
        // types, so it resolves only by CoreService itself.
        BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(CoreService.class), null, CoreServiceFactory.instance, kind, kotlin.collections.CollectionsKt.emptyList());
        // The index key combines the type, the null name and the root scope qualifier; CoreService
        // and WrapperService get different keys through their different types.
        org.koin.core.instance.SingleInstanceFactory coreServiceFactory = ValueUtils.createAndRegister(beanDefinition, koinConfig, org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, rootQualifier), false);
        // definitions of a module created at start are instantiated eagerly
        if (koinConfig.get_createdAtStart()) {
            koinConfig.getEagerInstances().add(coreServiceFactory);
        }
        // Same steps as above for WrapperService, whose factory needs CoreService to be resolvable
        // from the same scope.
        BeanDefinition beanDefinition2 = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(WrapperService.class), null, WrapperServiceFactory.instance, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory wrapperServiceFactory = ValueUtils.createAndRegister(beanDefinition2, koinConfig, org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, rootQualifier), false);
        if (koinConfig.get_createdAtStart()) {
            koinConfig.getEagerInstances().add(wrapperServiceFactory);
        }
        // Returns Unit because the module builder is a Kotlin function returning Unit.
        return Unit.INSTANCE;
    }
}
