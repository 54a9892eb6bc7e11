/*
 * Koin factory lambda that builds an AlarmDataProxy from the Context that CommonUtils resolves out
 * of the calling scope.
 */
package com.oplus.sdp.module2;

import com.oplus.sdp.alarm2.AlarmDataProxy;
import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoreServiceDefinition extends Lambda implements Function2 {
    public static final CoreServiceDefinition instance = new CoreServiceDefinition();

    public CoreServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) obj2;
        // Both the scope receiver and the parameters holder must be non-null, or Intrinsics throws
        // before anything is built.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new AlarmDataProxy(CommonUtils.resolveContext(scope));
    }
}
