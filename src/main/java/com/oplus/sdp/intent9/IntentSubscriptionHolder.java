/*
 * Pairs a subscription manager with a list of intents that several threads can modify.
 */
package com.oplus.sdp.intent9;

import com.oplus.sdp.intent5.ContextAwareIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 意图订阅持有者
 * <p>
 * 持有意图订阅管理器和一个同步的意图列表。
 */
public final class IntentSubscriptionHolder {

    public final IntentSubscriptionManager subscriptionManager;

    public final List<ContextAwareIntent> subscriptions;

    public IntentSubscriptionHolder(IntentSubscriptionManager mIntentSubscriptionManager) {
        this.subscriptionManager = mIntentSubscriptionManager;
        // The synchronized wrapper guards single calls only. Iterating the list, or doing
        // check-then-add, needs a synchronized block on the list itself.
        this.subscriptions = Collections.synchronizedList(new ArrayList());
    }
}
