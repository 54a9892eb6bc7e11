/*
 * Creation function for the IntentRepository singleton: after null-checking both arguments, it
 * forces the lazy AlgorithmRegistry.instance and casts its value to AlgorithmRegistry, so the
 * registry is built no later than the first IntentRepository lookup.
 */
package com.oplus.sdp.di;

import com.oplus.sdp.algorithm2.AlgorithmRegistry;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class WfServiceFactory extends Lambda implements Function2 {

    public static final WfServiceFactory instance = new WfServiceFactory();

    public WfServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return (AlgorithmRegistry) AlgorithmRegistry.instance.getValue();
    }
}
