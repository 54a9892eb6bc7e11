/*
 * Creation function for the IntentDispatcher singleton in CmModuleDefinition; its scope and
 * parameter holder are only null-checked, and the result is the existing
 * IntentDataCollector.INSTANCE, which Koin then keeps as the bound instance.
 */
package com.oplus.sdp.di;

import com.oplus.metis.v2.factstore.datacollect.intent.IntentDataCollector;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class IntentCollectorFactory extends Lambda implements Function2 {

    public static final IntentCollectorFactory instance = new IntentCollectorFactory();

    public IntentCollectorFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        // These checks throw Kotlin's null-pointer error if either argument arrives as null.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return IntentDataCollector.INSTANCE;
    }
}
