package com.oplus.sdp.inject;

import com.oplus.sdp.a40.Module;
import com.oplus.sdp.startup.f;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.iu.Unit;
import com.oplus.sdp.service.CoreService;
import com.oplus.sdp.service.WrapperService;
import com.oplus.sdp.wu.Function1;
import com.oplus.sdp.x30.BeanDefinition;
import com.oplus.sdp.x30.Kind;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Registers two singleton definitions under the same root qualifier. CoreService comes first
 * because WrapperServiceFactory builds on a CoreService instance.
 */
public final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition instance = new ModuleDefinition();

    public ModuleDefinition() {
        super(1);
    }

    @Override // com.oplus.sdp.wu.Function1
    public final Object invoke(Object obj) {
        Module koinConfig = (Module) obj;
        Intrinsics.checkNotNullParameter(koinConfig, "$this$module");
        Kind kind = Kind.Singleton;
        com.oplus.sdp.c40.b rootQualifier = com.oplus.sdp.d40.a.e;
        // Kind.Singleton with CoreServiceFactory as the builder.
        BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(CoreService.class), CoreServiceFactory.instance, kind);
        com.oplus.sdp.y30.d coreServiceFactory = ValueUtils.createAndRegister(beanDefinition, koinConfig, f.e(beanDefinition.b, null, rootQualifier), false);
        // definitions of a module created at start are instantiated eagerly
        if (koinConfig.a_4) {
            koinConfig.b.add(coreServiceFactory);
        }
        // Same qualifier and kind as CoreService; only the bound type and factory differ.
        BeanDefinition beanDefinition2 = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(WrapperService.class), WrapperServiceFactory.instance, kind);
        com.oplus.sdp.y30.d wrapperServiceFactory = ValueUtils.createAndRegister(beanDefinition2, koinConfig, f.e(beanDefinition2.b, null, rootQualifier), false);
        if (koinConfig.a_4) {
            koinConfig.b.add(wrapperServiceFactory);
        }
        // Unit marks the end of the module-builder lambda; nothing else is returned.
        return Unit.INSTANCE;
    }
}
