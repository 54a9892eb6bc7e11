/*
 * Immutable record of eight subscription values: five strings and three numbers. The main
 * constructor null-checks the five string fields but not the numeric ones, and the getters return
 * the values exactly as set. A second constructor takes a bit mask, puts 0 in place of
 * subscriberTime when bit 16 is set, and then delegates to the main one. The Companion has no
 * members; the receiver-type constant sits on the outer class.
 */
package com.oplus.contextaware.intent.frameworks.drivers.db.entities;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class IntentSubscriptionEntityPO {

    private final String intentId;

    private final String key;

    private final String receiver;

    private final String receiverType;

    /**
     * A value that receiverType may hold; the constructor itself accepts any non-null
     * receiverType, not only this one.
     */
    public static final String RECEIVER_TYPE_PENDING_INTENT = "PendingIntent";

    public static final Companion Companion = new Companion();

    private final String subscriberId;
    private final long subscriberTime;
    private final int subscriberType;
    private final int subscriptionType;

    public IntentSubscriptionEntityPO(String intentId, String subscriberId, int subscriberType, int subscriptionType, long subscriberTime, String receiver, String receiverType, String key) {
        // Checks run in parameter order, so when several arguments are null the exception names
        // intentId first.
        Intrinsics.checkNotNullParameter(intentId, "intentId");
        Intrinsics.checkNotNullParameter(subscriberId, "subscriberId");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        Intrinsics.checkNotNullParameter(receiverType, "receiverType");
        Intrinsics.checkNotNullParameter(key, "key");
        this.intentId = intentId;
        this.subscriberId = subscriberId;
        this.subscriberType = subscriberType;
        this.subscriptionType = subscriptionType;
        this.subscriberTime = subscriberTime;
        this.receiver = receiver;
        this.receiverType = receiverType;
        this.key = key;
    }

    public final String getIntentId() {
        return this.intentId;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getReceiver() {
        return this.receiver;
    }

    public final String getReceiverType() {
        return this.receiverType;
    }

    public final String getSubscriberId() {
        return this.subscriberId;
    }

    public final long getSubscriberTime() {
        return this.subscriberTime;
    }

    public final int getSubscriberType() {
        return this.subscriberType;
    }

    public final int getSubscriptionType() {
        return this.subscriptionType;
    }

    // Bit 0x10 of the mask means subscriberTime takes its default of 0.
    public IntentSubscriptionEntityPO(String intentId, String subscriberId, int subscriberType, int subscriptionType, long subscriberTime, String receiver, String receiverType, String key, int mask, DefaultConstructorMarker marker) {
        // For example, mask 16 with subscriberTime 5000 stores 0, while mask 0 keeps 5000; other
        // mask bits change nothing here.
        this(intentId, subscriberId, subscriberType, subscriptionType, (mask & 16) != 0 ? 0L : subscriberTime, receiver, receiverType, key);
    }

    public static final class Companion {
    }
}
