/*
 * Koin definition lambda that hands back the value held by AppRecommendAlgorithm.instance. invoke
 * casts its two arguments to Scope and ParametersHolder, rejects null for either through Kotlin's
 * parameter checks, and ignores both afterwards. The object keeps no state, so the shared INSTANCE
 * serves every call.
 */
package com.oplus.apprecommend;

import com.oplus.sdp.recommend3.AppRecommendAlgorithm;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CommerceConfigFactory extends Lambda implements Function2 {
    public static final CommerceConfigFactory INSTANCE = new CommerceConfigFactory();

    public CommerceConfigFactory() {
        // Arity 2 matches the two arguments that invoke receives.
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parametersHolder = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The result comes from the lazy holder on each call and does not depend on the scope or
        // parameters.
        return AppRecommendAlgorithm.instance.getValue();
    }
}
