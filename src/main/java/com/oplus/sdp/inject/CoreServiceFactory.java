package com.oplus.sdp.inject;

import com.oplus.sdp.b40.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.service.CoreServiceImpl;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;

/**
 * Factory for the CoreService singleton. It builds CoreServiceImpl from the scope's context and
 * ignores the parameters.
 */
public final class CoreServiceFactory extends Lambda implements Function2 {
    public static final CoreServiceFactory instance = new CoreServiceFactory();

    public CoreServiceFactory() {
        super(2);
    }

    @Override // com.oplus.sdp.wu.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A scope or parameters of any other type throws ClassCastException.
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new CoreServiceImpl(CommonUtils.resolveContext(scope));
    }
}
