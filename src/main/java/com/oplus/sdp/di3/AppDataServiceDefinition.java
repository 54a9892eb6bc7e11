package com.oplus.sdp.di3;

import com.oplus.sdp.appdata.AppDataService;
import com.oplus.sdp.b40.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;

/**
 * Builds the AppDataService single from the scope's context. The parameters are not used, so every
 * lookup shares the same configuration.
 */
public final class AppDataServiceDefinition extends Lambda implements Function2 {

    public static final AppDataServiceDefinition INSTANCE = new AppDataServiceDefinition();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.i(scope, "$this$single");
        Intrinsics.i(parameters, "it");
        return new AppDataService(CommonUtils.resolveContext(scope));
    }

    public AppDataServiceDefinition() {
        super(2);
    }

}
