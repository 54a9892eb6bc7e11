/*
 * Koin factory that builds a ControllerSubscriptionUseCase around the IntentSubscriptionController
 * found in the calling scope. CardModuleDefinition registers it as a root-scope singleton, so the
 * use case and the controller it wraps are shared.
 */
package com.oplus.sdp.di5;

import org.koin.core.scope.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionController;
import com.oplus.sdp.subscription.ControllerSubscriptionUseCase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ControllerSubscriptionUseCaseDefinition extends Lambda<ControllerSubscriptionUseCase> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, ControllerSubscriptionUseCase> {
    public static final ControllerSubscriptionUseCaseDefinition INSTANCE = new ControllerSubscriptionUseCaseDefinition();

    public ControllerSubscriptionUseCaseDefinition() {
        // Arity 2 matches Function2: the scope receiver and the parameters holder.
        super(2);
    }

    @Override
    public final ControllerSubscriptionUseCase invoke(Scope scope, org.koin.core.parameter.ParametersHolder params) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = params;
        // Both arguments must be non-null; the parameters themselves are never read.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ControllerSubscriptionUseCase((IntentSubscriptionController) single.get(Reflection.getOrCreateKotlinClass(IntentSubscriptionController.class), null, null));
    }
}
