package com.oplus.sdp.di5;

import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionController;
import com.oplus.sdp.subscription.ControllerSubscriptionUseCase;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Wraps the IntentSubscriptionController taken from the scope. Building it also needs
 * IntentCallback, IntentSubscriptionManager and EntryRepository, because the controller's own
 * definition depends on them.
 */
public final class ControllerSubscriptionUseCaseDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, ControllerSubscriptionUseCase> {
    public static final ControllerSubscriptionUseCaseDefinition INSTANCE = new ControllerSubscriptionUseCaseDefinition();

    public ControllerSubscriptionUseCaseDefinition() {
        super(2);
    }

    @Override
    public final ControllerSubscriptionUseCase invoke(Scope scope, com.oplus.sdp.b40.a params) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = params;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new ControllerSubscriptionUseCase((IntentSubscriptionController) single.a(null, Reflection.a(IntentSubscriptionController.class), null));
    }
}
