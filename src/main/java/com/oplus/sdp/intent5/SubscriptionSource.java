package com.oplus.sdp.intent5;

/**
 * Where a subscription's intents are delivered, for example a PendingIntentDTO that a client
 * handed over when it subscribed.
 */
public interface SubscriptionSource {
}
