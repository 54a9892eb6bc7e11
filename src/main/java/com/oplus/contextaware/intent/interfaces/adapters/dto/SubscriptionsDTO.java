/*
 * Wraps a list of SubscriptionDTO entries; isValid only asks that the list be non-empty and leaves
 * each entry's own checks to callers.
 */
package com.oplus.contextaware.intent.interfaces.adapters.dto;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

@Keep
public final class SubscriptionsDTO {

    private final List<SubscriptionDTO> subscriptions;

    public SubscriptionsDTO(List subscriptions, DefaultConstructorMarker marker) {
        this(subscriptions);
    }

    public static final Companion Companion = new Companion();

    private SubscriptionsDTO(List<SubscriptionDTO> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public final List<SubscriptionDTO> getSubscriptions() {
        return this.subscriptions;
    }

    public final boolean isValid() {
        // A list holding a single entry that is itself invalid still passes.
        return !this.subscriptions.isEmpty();
    }

    public static final class Companion {
    }
}
