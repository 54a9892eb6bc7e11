package com.oplus.sdp.di5;

import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Builds the holder around the IntentSubscriptionManager taken from the scope. The holder use case
 * and the manager use case both depend on the type it produces.
 */
public final class IntentSubscriptionHolderDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, IntentSubscriptionHolder> {
    public static final IntentSubscriptionHolderDefinition INSTANCE = new IntentSubscriptionHolderDefinition();

    public IntentSubscriptionHolderDefinition() {
        super(2);
    }

    @Override // com.oplus.sdp.wu.Function2
    public final IntentSubscriptionHolder invoke(Scope scope, com.oplus.sdp.b40.a parameters) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = parameters;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new IntentSubscriptionHolder((IntentSubscriptionManager) single.a(null, Reflection.a(IntentSubscriptionManager.class), null));
    }
}
