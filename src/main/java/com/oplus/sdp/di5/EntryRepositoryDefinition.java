/*
 * Koin factory behind the EntryRepository lookup: it creates a new
 * IntentSubscriptionRepositoryImpl and needs nothing from the scope.
 */
package com.oplus.sdp.di5;

import org.koin.core.scope.Scope;
import com.oplus.sdp.intentsub.IntentSubscriptionRepositoryImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EntryRepositoryDefinition extends Lambda<IntentSubscriptionRepositoryImpl> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, IntentSubscriptionRepositoryImpl> {
    public static final EntryRepositoryDefinition INSTANCE = new EntryRepositoryDefinition();

    public EntryRepositoryDefinition() {
        // Arity 2: scope receiver and parameters holder.
        super(2);
    }

    @Override
    public final IntentSubscriptionRepositoryImpl invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // No dependencies are resolved; IntentSubscriptionManager takes this repository, which
        // puts it at the start of the subscription chain.
        return new IntentSubscriptionRepositoryImpl();
    }
}
