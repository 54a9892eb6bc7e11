/*
 * A Koin factory lambda that builds the CoreService singleton. It checks that the resolving scope
 * and its parameters are non-null, ignores the parameters, and wraps the value
 * `CommonUtils.resolveContext` returns for that scope in a new `CoreServiceImpl`.
 */
package com.oplus.sdp.inject;

import org.koin.core.parameter.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.scope.Scope;
import com.oplus.sdp.service.CoreServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoreServiceFactory extends Lambda implements Function2 {
    /**
     * ModuleDefinition passes this shared instance as the CoreService bean's definition.
     */
    public static final CoreServiceFactory instance = new CoreServiceFactory();

    public CoreServiceFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new CoreServiceImpl(CommonUtils.resolveContext(scope));
    }
}
