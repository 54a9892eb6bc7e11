/*
 * Supplies Koin with a new AppRecommendAdapter each time this lambda runs; as a singleton binding,
 * that happens once per resolution of the binding. The Scope is used only to obtain a context
 * through CommonUtils.resolveContext, and the ParametersHolder is null-checked but otherwise
 * unused.
 */
package com.oplus.sdp.di3;

import com.oplus.metis.modules.datacollector.app.recommendApp.base.AppRecommendAdapter;
import org.koin.core.parameter.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppRecommendAdapterDefinition extends Lambda implements Function2 {

    public static final AppRecommendAdapterDefinition INSTANCE = new AppRecommendAdapterDefinition();

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope scope = (Scope) receiver;
        ParametersHolder parameters = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new AppRecommendAdapter(CommonUtils.resolveContext(scope));
    }

    public AppRecommendAdapterDefinition() {
        super(2);
    }

}
