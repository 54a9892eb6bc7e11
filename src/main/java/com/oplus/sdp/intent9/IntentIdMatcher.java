package com.oplus.sdp.intent9;

import com.oplus.contextaware.base.pantanal.intent.bean.AssistantIntent;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Matches pairs whose first element is an intent with the given id.
 */
public final class IntentIdMatcher extends Lambda implements Function1 {
    public final long intentId;

    public IntentIdMatcher(long intentId) {
        super(1);
        this.intentId = intentId;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast is unchecked: a pair whose first element is not an AssistantIntent throws
        // ClassCastException.
        Pair it = (Pair) obj;
        return ((AssistantIntent) it.getFirst()).getIntentId() == intentId;
    }
}
