/*
 * Koin factory that builds IntentSubscriptionHolder on the IntentSubscriptionManager found in the
 * scope. It is registered as a root-scope singleton, and HolderSubscriptionUseCase,
 * ManagerSubscriptionUseCase and IntentCenter share its result.
 */
package com.oplus.sdp.di5;

import org.koin.core.scope.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class IntentSubscriptionHolderDefinition extends Lambda<IntentSubscriptionHolder> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, IntentSubscriptionHolder> {
    public static final IntentSubscriptionHolderDefinition INSTANCE = new IntentSubscriptionHolderDefinition();

    public IntentSubscriptionHolderDefinition() {
        // Arity 2: scope receiver and parameters holder.
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final IntentSubscriptionHolder invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The manager comes from the same singleton definition that the controller, the converter
        // and ManagerSubscriptionUseCase use, so they all see one manager instance.
        return new IntentSubscriptionHolder((IntentSubscriptionManager) single.get(Reflection.getOrCreateKotlinClass(IntentSubscriptionManager.class), null, null));
    }
}
