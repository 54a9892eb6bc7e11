package com.oplus.sdp.di5;

import com.oplus.sdp.devicequery.EntryRepository;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Builds the manager on the EntryRepository taken from the scope. The holder, controller,
 * converter and manager use case all take an IntentSubscriptionManager, so most of the module
 * rests on this definition.
 */
public final class IntentSubscriptionManagerDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, IntentSubscriptionManager> {
    public static final IntentSubscriptionManagerDefinition INSTANCE = new IntentSubscriptionManagerDefinition();

    public IntentSubscriptionManagerDefinition() {
        super(2);
    }

    @Override
    public final IntentSubscriptionManager invoke(Scope scope, com.oplus.sdp.b40.a parameters) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = parameters;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new IntentSubscriptionManager((EntryRepository) single.a(null, Reflection.a(EntryRepository.class), null));
    }
}
