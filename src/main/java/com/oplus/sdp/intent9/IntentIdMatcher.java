package com.oplus.sdp.intent9;

import com.oplus.contextaware.base.pantanal.intent.bean.AssistantIntent;
import com.oplus.sdp.iu.f;
import com.oplus.sdp.wu.l;
import com.oplus.sdp.xu.j;

/**
 * Matches pairs whose first element is an intent with the given id.
 */
public final class IntentIdMatcher extends j implements l {
    public final long intentId;

    public IntentIdMatcher(long intentId) {
        super(1);
        this.intentId = intentId;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast is unchecked: a pair whose first element is not an AssistantIntent throws
        // ClassCastException.
        f it = (f) obj;
        return ((AssistantIntent) it.a).getIntentId() == intentId;
    }
}
