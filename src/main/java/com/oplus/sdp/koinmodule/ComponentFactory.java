/*
 * A Koin factory for the NetworkTypeObserver singleton. ModuleDefinition installs it as the bean's
 * creator, and it builds the observer from the Context resolved out of the requesting scope.
 */
package com.oplus.sdp.koinmodule;

import org.koin.core.parameter.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.scope.Scope;
import com.oplus.sdp.network.NetworkTypeObserver;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ComponentFactory extends Lambda implements Function2 {

    public static final ComponentFactory instance = new ComponentFactory();

    public ComponentFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object singleScope, Object params) {
        Scope scope = (Scope) singleScope;
        ParametersHolder it = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The parameter holder is only null-checked; injected parameters never reach the observer.
        return new NetworkTypeObserver(CommonUtils.resolveContext(scope));
    }
}
