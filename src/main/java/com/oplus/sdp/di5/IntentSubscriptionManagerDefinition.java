/*
 * Koin factory that builds IntentSubscriptionManager on the scope's EntryRepository, which
 * resolves to an IntentSubscriptionRepositoryImpl. The holder, controller, converter and manager
 * use case all take this manager.
 */
package com.oplus.sdp.di5;

import com.oplus.sdp.devicequery.EntryRepository;
import org.koin.core.scope.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class IntentSubscriptionManagerDefinition extends Lambda<IntentSubscriptionManager> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, IntentSubscriptionManager> {
    public static final IntentSubscriptionManagerDefinition INSTANCE = new IntentSubscriptionManagerDefinition();

    public IntentSubscriptionManagerDefinition() {
        // Arity 2: scope receiver and parameters holder.
        super(2);
    }

    @Override
    public final IntentSubscriptionManager invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The repository is resolved by type with no name or parameters each time this factory
        // runs.
        return new IntentSubscriptionManager((EntryRepository) single.get(Reflection.getOrCreateKotlinClass(EntryRepository.class), null, null));
    }
}
