package com.oplus.sdp.subscription;

import com.oplus.sdp.intent9.IntentSubscriptionHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subscription use case that works on the IntentSubscriptionHolder's intent list.
 */
public final class HolderSubscriptionUseCase {
    public final IntentSubscriptionHolder subscriptionHolder;

    public HolderSubscriptionUseCase(IntentSubscriptionHolder subscriptionHolder) {
        Intrinsics.checkNotNullParameter(subscriptionHolder, "subscriptionHolder");
        this.subscriptionHolder = subscriptionHolder;
    }
}
