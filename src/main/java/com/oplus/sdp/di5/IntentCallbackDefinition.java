package com.oplus.sdp.di5;

import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.intentdispatch.IntentDispatcher;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;

/**
 * Returns an IntentDispatcher that is registered under IntentCallback.
 * IntentSubscriptionControllerDefinition casts it to IntentCallback, so IntentDispatcher must
 * implement that type.
 */
public final class IntentCallbackDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, IntentDispatcher> {
    public static final IntentCallbackDefinition INSTANCE = new IntentCallbackDefinition();

    public IntentCallbackDefinition() {
        super(2);
    }

    @Override
    public final IntentDispatcher invoke(Scope scope, com.oplus.sdp.b40.a parameters) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = parameters;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new IntentDispatcher();
    }
}
