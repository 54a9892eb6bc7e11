package com.oplus.sdp.di3;

import com.oplus.metis.modules.datacollector.app.recommendApp.base.AppRecommendAdapter;
import com.oplus.sdp.b40.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;

/**
 * Builds the AppRecommendAdapter single from the context resolved through the scope. The
 * parameters passed in are not used.
 */
public final class AppRecommendAdapterDefinition extends Lambda implements Function2 {

    public static final AppRecommendAdapterDefinition INSTANCE = new AppRecommendAdapterDefinition();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.i(scope, "$this$single");
        Intrinsics.i(parameters, "it");
        return new AppRecommendAdapter(CommonUtils.resolveContext(scope));
    }

    public AppRecommendAdapterDefinition() {
        super(2);
    }

}
