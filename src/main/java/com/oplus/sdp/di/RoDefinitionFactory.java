/*
 * Delegates to ContextRecommendManager.Companion.getInstance and passes the result to Koin, which
 * caches whichever manager the companion supplies on the first lookup.
 */
package com.oplus.sdp.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import org.koin.core.parameter.ParametersHolder;
import com.oplus.sdp.contextrecommend.ContextRecommendManager;
import org.koin.core.scope.Scope;

/**
 * Singleton creation function for the ContextRecommendationProvider binding. The scope and parameters are
 * checked but unused.
 */
public final class RoDefinitionFactory extends Lambda implements Function2 {

    public static final RoDefinitionFactory instance = new RoDefinitionFactory();

    public RoDefinitionFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Lazy<ContextRecommendManager> lazy = ContextRecommendManager.instance;
        // The companion call supplies the instance, and nothing checks it for null before Koin
        // stores it.
        return ContextRecommendManager.Companion.getInstance();
    }
}
