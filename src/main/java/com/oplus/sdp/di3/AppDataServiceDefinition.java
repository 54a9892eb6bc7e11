/*
 * Koin definition lambda for the AppDataService singleton. Koin calls invoke with the resolving
 * Scope and a ParametersHolder; both are null-checked, the parameters are otherwise ignored, and a
 * new AppDataService is built from the context that CommonUtils.resolveContext obtains from the
 * scope.
 */
package com.oplus.sdp.di3;

import com.oplus.sdp.appdata.AppDataService;
import org.koin.core.parameter.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppDataServiceDefinition extends Lambda implements Function2 {

    public static final AppDataServiceDefinition INSTANCE = new AppDataServiceDefinition();

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope scope = (Scope) receiver;
        ParametersHolder parameters = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new AppDataService(CommonUtils.resolveContext(scope));
    }

    public AppDataServiceDefinition() {
        // Declares an arity of two for the Kotlin Lambda base, matching invoke's scope and
        // parameters.
        super(2);
    }

}
