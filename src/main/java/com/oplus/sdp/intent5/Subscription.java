/*
 * Records one subscriber's subscription to an intent, with its subscriber type, mode, timestamp,
 * source and enabled flag; only isEnabled can change after construction. The constructor follows a
 * default-argument mask: the selected bits replace arguments before the null checks run. Because
 * of this, a null subscriberType or subscriptionType is accepted when bit 4 or 8 is set.
 */
package com.oplus.sdp.intent5;

import kotlin.jvm.internal.Intrinsics;

public final class Subscription {
    public boolean isEnabled;
    public final String intentId;
    public final String subscriberId;
    public final EventSource subscriberType;
    public final EventMode subscriptionType;
    public final long timestamp;
    public final SubscriptionSource subscriptionSource;
    public final String compositeId;

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public Subscription(String intentId, String subscriberId, EventSource subscriberType, EventMode subscriptionType, long timestamp, boolean isEnabled, SubscriptionSource subscriptionSource, int defaultsMask) {
        // Example: mask 20 (bits 4 and 16) gives ANDROID_APP and the current time and keeps the
        // other arguments. Bits 1 and 2 are never read, so intentId and subscriberId always come
        // from the caller.
        subscriberType = (defaultsMask & 4) != 0 ? EventSource.ANDROID_APP : subscriberType;
        subscriptionType = (defaultsMask & 8) != 0 ? EventMode.DYNAMIC : subscriptionType;
        timestamp = (defaultsMask & 16) != 0 ? System.currentTimeMillis() : timestamp;
        isEnabled = (defaultsMask & 32) != 0 ? false : isEnabled;
        // Bit 64 forces a null source; subscriptionSource is never null-checked, so null is a
        // valid stored value.
        subscriptionSource = (defaultsMask & 64) != 0 ? null : subscriptionSource;
        // compositeId is always "subscriberId:intentId" (e.g. "u1:42"): no argument gives another
        // value, so bit 128 (its default) changes nothing.
        String compositeId = subscriberId + ":" + intentId;
        // These checks run after the defaults, so they test the final values, not the raw
        // arguments.
        Intrinsics.checkNotNullParameter(intentId, "intentId");
        Intrinsics.checkNotNullParameter(subscriberId, "subscriberId");
        Intrinsics.checkNotNullParameter(subscriberType, "subscriberType");
        Intrinsics.checkNotNullParameter(subscriptionType, "subscriptionType");
        Intrinsics.checkNotNullParameter(compositeId, "id");
        this.intentId = intentId;
        this.subscriberId = subscriberId;
        this.subscriberType = subscriberType;
        this.subscriptionType = subscriptionType;
        this.timestamp = timestamp;
        this.isEnabled = isEnabled;
        this.subscriptionSource = subscriptionSource;
        this.compositeId = compositeId;
    }
}
