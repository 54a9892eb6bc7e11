package com.oplus.sdp.inject;

import com.oplus.sdp.b40.ParametersHolder;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.service.CoreService;
import com.oplus.sdp.service.WrapperServiceImpl;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Factory for the WrapperService singleton.
 */
public final class WrapperServiceFactory extends Lambda implements Function2 {
    public static final WrapperServiceFactory instance = new WrapperServiceFactory();

    public WrapperServiceFactory() {
        super(2);
    }

    @Override // com.oplus.sdp.wu.Function2
    public final Object invoke(Object obj, Object obj2) {
        Scope singleWith = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(singleWith, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Needs a CoreService definition reachable from this scope; ModuleDefinition registers one
        // alongside this. The result is cast to CoreService.
        return new WrapperServiceImpl((CoreService) singleWith.a(null, Reflection.getOrCreateKotlinClass(CoreService.class), null));
    }
}
