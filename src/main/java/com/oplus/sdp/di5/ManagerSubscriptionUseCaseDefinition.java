/*
 * Koin factory that builds ManagerSubscriptionUseCase from two scope values,
 * IntentSubscriptionManager and IntentSubscriptionHolder; CardModuleDefinition registers it as a
 * root-scope singleton.
 */
package com.oplus.sdp.di5;

import org.koin.core.scope.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import com.oplus.sdp.subscription.ManagerSubscriptionUseCase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ManagerSubscriptionUseCaseDefinition extends Lambda<ManagerSubscriptionUseCase> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ManagerSubscriptionUseCase> {
    public static final ManagerSubscriptionUseCaseDefinition INSTANCE = new ManagerSubscriptionUseCaseDefinition();

    public ManagerSubscriptionUseCaseDefinition() {
        // Arity 2: scope receiver and parameters holder.
        super(2);
    }

    @Override
    public final ManagerSubscriptionUseCase invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = parameters;
        // Null arguments throw; the parameters are not otherwise read.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The manager goes first and the holder second; since both are singletons, the holder
        // wraps the same manager instance passed here.
        return new ManagerSubscriptionUseCase((IntentSubscriptionManager) single.get(Reflection.getOrCreateKotlinClass(IntentSubscriptionManager.class), null, null),
                (IntentSubscriptionHolder) single.get(Reflection.getOrCreateKotlinClass(IntentSubscriptionHolder.class), null, null));
    }
}
