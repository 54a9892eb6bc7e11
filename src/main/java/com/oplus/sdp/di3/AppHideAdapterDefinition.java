/*
 * Koin definition lambda for the AppHideAdapter singleton. invoke null-checks the Scope and
 * ParametersHolder that Koin passes in and returns a new AppHideAdapter with no arguments. Unlike
 * the sibling definitions, it never resolves a context from the scope.
 */
package com.oplus.sdp.di3;

import com.oplus.metis.modules.datacollector.app.hiddenApp.base.AppHideAdapter;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppHideAdapterDefinition extends Lambda implements Function2 {

    public static final AppHideAdapterDefinition INSTANCE = new AppHideAdapterDefinition();

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope scope = (Scope) receiver;
        ParametersHolder parameters = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new AppHideAdapter();
    }

    public AppHideAdapterDefinition() {
        super(2);
    }

}
