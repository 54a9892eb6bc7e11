/*
 * Koin factory that wraps the scope's IntentSubscriptionHolder in a new HolderSubscriptionUseCase;
 * CardModuleDefinition registers it as a root-scope singleton.
 */
package com.oplus.sdp.di5;

import org.koin.core.scope.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.subscription.HolderSubscriptionUseCase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class HolderSubscriptionUseCaseDefinition extends Lambda<HolderSubscriptionUseCase> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, HolderSubscriptionUseCase> {
    public static final HolderSubscriptionUseCaseDefinition INSTANCE = new HolderSubscriptionUseCaseDefinition();

    public HolderSubscriptionUseCaseDefinition() {
        // Arity 2: scope receiver and parameters holder.
        super(2);
    }

    @Override
    public final HolderSubscriptionUseCase invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = parameters;
        // Null arguments throw before any lookup; the parameters are otherwise unused.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The holder is looked up by type with no name and no parameters, so this use case shares
        // the holder instance that IntentCenter receives.
        return new HolderSubscriptionUseCase((IntentSubscriptionHolder) single.get(Reflection.getOrCreateKotlinClass(IntentSubscriptionHolder.class), null, null));
    }
}
