/*
 * Builds the CalendarDataProxy singleton when Koin first resolves it, passing the context that
 * CommonUtils.resolveContext takes from the resolving scope; the call parameters are only
 * null-checked.
 */
package com.oplus.sdp.calendarmodule;

import com.oplus.sdp.calendar3.CalendarDataProxy;
import com.oplus.sdp.cardcache.CommonUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FactoryServiceDefinition extends Lambda implements Function2 {
    public static final FactoryServiceDefinition INSTANCE = new FactoryServiceDefinition();

    public FactoryServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parameters = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Because the definition's kind is Singleton, Koin keeps this result and runs the lambda
        // once per Koin instance.
        return new CalendarDataProxy(CommonUtils.resolveContext(scope));
    }
}
