/*
 * Koin factory function that takes a scope and its parameters, checks that both are non-null, and
 * builds a LocationSwitchAdapter from the context the scope resolves. IntentModule uses the shared
 * INSTANCE for its singleton definition.
 */
package com.oplus.sdp.di8;

import com.oplus.sdp.locationswitch.LocationSwitchAdapter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServiceFactory extends Lambda
        implements Function2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        org.koin.core.scope.Scope $this$single = (org.koin.core.scope.Scope) o;
        org.koin.core.parameter.ParametersHolder it = (org.koin.core.parameter.ParametersHolder) o1;
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new LocationSwitchAdapter(com.oplus.sdp.cardcache.CommonUtils.resolveContext($this$single));
    }
}
