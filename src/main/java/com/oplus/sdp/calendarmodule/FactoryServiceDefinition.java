package com.oplus.sdp.calendarmodule;

import com.oplus.sdp.calendar3.CalendarDataProxy;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.functions.Function2;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;
import com.oplus.sdp.parameter.ParametersHolder;
import com.oplus.sdp.scope.Scope;

/**
 * Builds the CalendarDataProxy singleton. Its constructor argument is resolved from the calling
 * scope at build time, so that binding must be resolvable then.
 */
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
        return new CalendarDataProxy(CommonUtils.resolveFromScope(scope));
    }
}
