/*
 * Creates the object Koin hands out for BoundlessLocationListener: a new TimerTaskLocationAdapter
 * built with no arguments. Scope and parameters are only null-checked and do not feed the
 * instance.
 */
package com.oplus.sdp.locationmodule;

import com.oplus.sdp.timertask.TimerTaskLocationAdapter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SingleServiceDefinition extends Lambda implements Function2 {
    public static final SingleServiceDefinition INSTANCE = new SingleServiceDefinition();

    public SingleServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parameters = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // As a singleton definition, this runs once per Koin instance.
        return new TimerTaskLocationAdapter();
    }
}
