package com.oplus.sdp.subscription;

import com.oplus.sdp.intent9.IntentSubscriptionController;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subscription use case that works through the IntentSubscriptionController.
 */
public final class ControllerSubscriptionUseCase {
    public final IntentSubscriptionController subscriptionController;

    public ControllerSubscriptionUseCase(IntentSubscriptionController subscriptionController) {
        Intrinsics.checkNotNullParameter(subscriptionController, "subscriptionController");
        this.subscriptionController = subscriptionController;
    }
}
