/*
 * Supplies the application configuration as a Koin singleton value; CmModuleDefinition binds it to
 * ConfigKeys, and invoke only null-checks its scope and parameter holder before returning what
 * AppConfigUtil.loadApplicationConfiguration yields.
 */
package com.oplus.sdp.di;

import com.oplus.metis.v2.util.AppConfigUtil;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AppConfigFactory extends Lambda implements Function2 {

    public static final AppConfigFactory instance = new AppConfigFactory();

    public AppConfigFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        AppConfigUtil.ApplicationConfiguration config = AppConfigUtil.loadApplicationConfiguration();
        // A null configuration fails here with Kotlin's null-pointer error instead of becoming the
        // bound instance.
        Intrinsics.checkNotNullExpressionValue(config, "getConfig(...)");
        return config;
    }
}
