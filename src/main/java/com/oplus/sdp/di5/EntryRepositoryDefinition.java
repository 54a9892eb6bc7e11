package com.oplus.sdp.di5;

import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.intentsub.IntentSubscriptionRepositoryImpl;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;

/**
 * Produces an IntentSubscriptionRepositoryImpl, which CardModuleDefinition registers under
 * EntryRepository. IntentSubscriptionManagerDefinition casts it to EntryRepository, so the class
 * must remain one.
 */
public final class EntryRepositoryDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, IntentSubscriptionRepositoryImpl> {
    public static final EntryRepositoryDefinition INSTANCE = new EntryRepositoryDefinition();

    public EntryRepositoryDefinition() {
        super(2);
    }

    @Override
    public final IntentSubscriptionRepositoryImpl invoke(Scope scope, com.oplus.sdp.b40.a parameters) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = parameters;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new IntentSubscriptionRepositoryImpl();
    }
}
