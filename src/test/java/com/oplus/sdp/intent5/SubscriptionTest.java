package com.oplus.sdp.intent5;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A subscription is keyed by "subscriberId:intentId", whichever arguments take their defaults. */
public class SubscriptionTest {
    @Test
    public void subscriptionWithAllArgumentsGivenHasItsCompositeId() {
        Subscription subscription = new Subscription("42", "u1", EventSource.ANDROID_APP, EventMode.DYNAMIC, 5L, true, null, 0);

        assertEquals("u1:42", subscription.compositeId);
    }
}
