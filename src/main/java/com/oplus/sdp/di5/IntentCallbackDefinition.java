/*
 * Koin factory behind the IntentCallback lookup: it returns a new IntentDispatcher and resolves
 * nothing from the scope.
 */
package com.oplus.sdp.di5;

import org.koin.core.scope.Scope;
import com.oplus.sdp.intentdispatch.IntentDispatcher;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntentCallbackDefinition extends Lambda<IntentDispatcher> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, IntentDispatcher> {
    public static final IntentCallbackDefinition INSTANCE = new IntentCallbackDefinition();

    public IntentCallbackDefinition() {
        // Arity 2: scope receiver and parameters holder.
        super(2);
    }

    @Override
    public final IntentDispatcher invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The controller's factory receives this dispatcher whenever it asks the scope for
        // IntentCallback.
        return new IntentDispatcher();
    }
}
