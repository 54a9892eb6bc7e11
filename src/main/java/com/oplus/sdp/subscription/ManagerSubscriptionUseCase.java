package com.oplus.sdp.subscription;

import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.intent9.IntentSubscriptionManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subscription use case that works on the IntentSubscriptionManager's subscriptions together
 * with the IntentSubscriptionHolder's intent list.
 */
public final class ManagerSubscriptionUseCase {
    public final IntentSubscriptionManager subscriptionManager;
    public final IntentSubscriptionHolder subscriptionHolder;

    public ManagerSubscriptionUseCase(IntentSubscriptionManager subscriptionManager, IntentSubscriptionHolder subscriptionHolder) {
        Intrinsics.checkNotNullParameter(subscriptionManager, "subscriptionManager");
        Intrinsics.checkNotNullParameter(subscriptionHolder, "subscriptionHolder");
        this.subscriptionManager = subscriptionManager;
        this.subscriptionHolder = subscriptionHolder;
    }
}
