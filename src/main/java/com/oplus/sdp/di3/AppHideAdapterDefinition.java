package com.oplus.sdp.di3;

import com.oplus.metis.modules.datacollector.app.hiddenApp.base.AppHideAdapter;
import com.oplus.sdp.b40.ParametersHolder;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;

/**
 * Builds the AppHideAdapter single. Unlike the other definitions, it needs no context, and it
 * ignores the parameters.
 */
public final class AppHideAdapterDefinition extends Lambda implements Function2 {

    public static final AppHideAdapterDefinition INSTANCE = new AppHideAdapterDefinition();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.i(scope, "$this$single");
        Intrinsics.i(parameters, "it");
        return new AppHideAdapter();
    }

    public AppHideAdapterDefinition() {
        super(2);
    }

}
