package com.oplus.sdp.locationmodule;

import com.oplus.sdp.timertask.TimerTaskLocationAdapter;
import com.oplus.sdp.functions.Function2;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.parameter.ParametersHolder;
import com.oplus.sdp.scope.Scope;

/**
 * Builds the object bound to BoundlessLocationListener in ServiceModuleDefinition. Each call
 * returns a new TimerTaskLocationAdapter, so any reuse comes from the registering factory.
 */
public final class SingleServiceDefinition extends Lambda implements Function2 {
    public static final SingleServiceDefinition INSTANCE = new SingleServiceDefinition();

    public SingleServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parameters = (ParametersHolder) o1;
        // A null scope or parameters fails here, before any adapter is built.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TimerTaskLocationAdapter();
    }
}
