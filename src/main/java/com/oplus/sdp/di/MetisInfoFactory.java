/*
 * Hands back the already existing MetisUtils.instance rather than constructing anything, so the
 * object Koin caches is whatever that static field holds at the first resolution.
 */
package com.oplus.sdp.di;

import com.oplus.metis.v2.util.MetisUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Singleton creation function for the MetisStateListener binding. The scope and parameters are checked
 * but unused.
 */
public final class MetisInfoFactory extends Lambda implements Function2 {

    public static final MetisInfoFactory instance = new MetisInfoFactory();

    public MetisInfoFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        MetisUtils instance = MetisUtils.instance;
        // If the field is still null at that point, the lookup fails with Kotlin's null-pointer
        // error instead of binding null.
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        return instance;
    }
}
