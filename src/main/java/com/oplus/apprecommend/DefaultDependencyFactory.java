/*
 * Koin definition lambda that always returns the DispatcherProvider.INSTANCE singleton. invoke
 * casts its arguments to Scope and ParametersHolder and null-checks them, but uses neither.
 * Because the lambda is stateless, the single INSTANCE field is enough for every registration that
 * needs it.
 */
package com.oplus.apprecommend;

import com.oplus.sdp.dispatch.DispatcherProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DefaultDependencyFactory extends Lambda implements Function2 {
    public static final DefaultDependencyFactory INSTANCE = new DefaultDependencyFactory();

    public DefaultDependencyFactory() {
        // Arity 2 matches the receiver scope plus the parameters holder passed to invoke.
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parametersHolder = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        return DispatcherProvider.INSTANCE;
    }
}
