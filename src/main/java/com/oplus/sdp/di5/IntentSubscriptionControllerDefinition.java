package com.oplus.sdp.di5;

import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.intent9.IntentCallback;
import com.oplus.sdp.intent9.IntentSubscriptionController;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Needs a context via CommonUtils plus an IntentCallback and an IntentSubscriptionManager, the
 * last two taken from the scope. ControllerSubscriptionUseCase depends on the type this produces.
 */
public final class IntentSubscriptionControllerDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, IntentSubscriptionController> {
    public static final IntentSubscriptionControllerDefinition INSTANCE = new IntentSubscriptionControllerDefinition();

    public IntentSubscriptionControllerDefinition() {
        super(2);
    }

    @Override
    public final IntentSubscriptionController invoke(Scope scope, com.oplus.sdp.b40.a parameters) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = parameters;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new IntentSubscriptionController(CommonUtils.getContext(single), (IntentCallback) single.a(null, Reflection.a(IntentCallback.class), null),
                (IntentSubscriptionManager) single.a(null, Reflection.a(IntentSubscriptionManager.class), null));
    }
}
