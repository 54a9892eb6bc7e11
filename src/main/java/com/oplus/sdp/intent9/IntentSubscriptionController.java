package com.oplus.sdp.intent9;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Controls intent subscriptions: it holds the context, the callback that intent results go to and
 * the subscription manager. Koin holds it as a singleton.
 */
public final class IntentSubscriptionController {
    public final Context context;
    public final IntentCallback intentCallback;
    public final IntentSubscriptionManager subscriptionManager;

    public IntentSubscriptionController(Context context, IntentCallback intentCallback, IntentSubscriptionManager subscriptionManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intentCallback, "intentCallback");
        Intrinsics.checkNotNullParameter(subscriptionManager, "subscriptionManager");
        this.context = context;
        this.intentCallback = intentCallback;
        this.subscriptionManager = subscriptionManager;
    }
}
