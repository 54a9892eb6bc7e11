package com.oplus.sdp.di5;

import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import com.oplus.sdp.subscription.ManagerSubscriptionUseCase;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Takes both the IntentSubscriptionManager and the IntentSubscriptionHolder from the scope, in
 * that constructor order. The holder's own definition is also built from a manager.
 */
public final class ManagerSubscriptionUseCaseDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, ManagerSubscriptionUseCase> {
    public static final ManagerSubscriptionUseCaseDefinition INSTANCE = new ManagerSubscriptionUseCaseDefinition();

    public ManagerSubscriptionUseCaseDefinition() {
        super(2);
    }

    @Override
    public final ManagerSubscriptionUseCase invoke(Scope scope, com.oplus.sdp.b40.a parameters) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = parameters;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new ManagerSubscriptionUseCase((IntentSubscriptionManager) single.a(null, Reflection.a(IntentSubscriptionManager.class), null),
                (IntentSubscriptionHolder) single.a(null, Reflection.a(IntentSubscriptionHolder.class), null));
    }
}
