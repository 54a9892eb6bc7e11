/*
 * Koin factory lambda for the WrapperService singleton. It checks that the scope and parameters
 * are non-null, ignores the parameters, and wraps the CoreService it resolves from the same scope
 * in a new `WrapperServiceImpl`.
 */
package com.oplus.sdp.inject;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import com.oplus.sdp.service.CoreService;
import com.oplus.sdp.service.WrapperServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class WrapperServiceFactory extends Lambda implements Function2 {
    public static final WrapperServiceFactory instance = new WrapperServiceFactory();

    public WrapperServiceFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Scope singleWith = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(singleWith, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Resolves by type alone with no qualifier or parameters, so the wrapper receives the
        // CoreService singleton ModuleDefinition registered.
        return new WrapperServiceImpl((CoreService) singleWith.get(Reflection.getOrCreateKotlinClass(CoreService.class), null, null));
    }
}
