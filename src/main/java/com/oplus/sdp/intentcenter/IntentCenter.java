package com.oplus.sdp.intentcenter;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDTO;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;

/**
 * The shared intent subscriptions of the rule engine: rules add the intents they publish, and
 * removeIntent drops an intent again when its rule goes.
 */
public final class IntentCenter {
    public final IntentSubscriptionHolder subscriptions;

    public IntentCenter(IntentSubscriptionHolder subscriptions) {
        this.subscriptions = subscriptions;
    }

    /** Removes every subscription equal to the intent the DTO describes. */
    public final void removeIntent(IntentDTO intentDTO) {
        ContextAwareIntent intent = ListFactory.toContextAwareIntent(intentDTO);
        synchronized (subscriptions.subscriptions) {
            subscriptions.subscriptions.removeIf(intent::equals);
        }
    }
}
