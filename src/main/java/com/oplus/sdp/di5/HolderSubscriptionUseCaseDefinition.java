package com.oplus.sdp.di5;

import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.subscription.HolderSubscriptionUseCase;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Wraps the IntentSubscriptionHolder taken from the scope. It reaches IntentSubscriptionManager
 * and EntryRepository only through the holder, yet all three must be registered.
 */
public final class HolderSubscriptionUseCaseDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, HolderSubscriptionUseCase> {
    public static final HolderSubscriptionUseCaseDefinition INSTANCE = new HolderSubscriptionUseCaseDefinition();

    public HolderSubscriptionUseCaseDefinition() {
        super(2);
    }

    @Override
    public final HolderSubscriptionUseCase invoke(Scope scope, com.oplus.sdp.b40.a parameters) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = parameters;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new HolderSubscriptionUseCase((IntentSubscriptionHolder) single.a(null, Reflection.a(IntentSubscriptionHolder.class), null));
    }
}
