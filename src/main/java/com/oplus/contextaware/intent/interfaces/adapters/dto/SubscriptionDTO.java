/*
 * Groups one or more ContextAwareIntentDTO entries with an optional PendingIntentDTO and a persist
 * flag. isValid applies its rules in a fixed order. First the intent list must be non-empty; then,
 * only for a persisting subscription that has a pending intent, that intent must name a target
 * class. persist defaults to true through the mask constructor.
 */
package com.oplus.contextaware.intent.interfaces.adapters.dto;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

@Keep
public final class SubscriptionDTO {

    private final List<ContextAwareIntentDTO> contextAwareIntents;

    private final PendingIntentDTO pendingIntent;
    private final boolean persist;

    // Bit 0x1 of the mask means persist takes its default of true.
    public SubscriptionDTO(boolean persist, List contextAwareIntents, PendingIntentDTO pendingIntent, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : persist, contextAwareIntents, pendingIntent);
    }

    public SubscriptionDTO(boolean persist, List contextAwareIntents, PendingIntentDTO pendingIntent, DefaultConstructorMarker marker) {
        this(persist, contextAwareIntents, pendingIntent);
    }

    public static final Companion Companion = new Companion();

    private SubscriptionDTO(boolean persist, List<ContextAwareIntentDTO> contextAwareIntents, PendingIntentDTO pendingIntent) {
        this.persist = persist;
        this.contextAwareIntents = contextAwareIntents;
        this.pendingIntent = pendingIntent;
    }

    public final List<ContextAwareIntentDTO> getContextAwareIntents() {
        return this.contextAwareIntents;
    }

    public final PendingIntentDTO getPendingIntent() {
        return this.pendingIntent;
    }

    public final boolean getPersist() {
        return this.persist;
    }

    public final boolean isValid() {
        PendingIntentDTO pendingIntentDTO;
        // Checks only the size of the list; each entry's own isValid is not consulted here.
        if (this.contextAwareIntents.isEmpty()) {
            return false;
        }
        pendingIntentDTO = this.pendingIntent;
        // Without a pending intent nothing more is required, whatever persist is.
        if (pendingIntentDTO == null) {
            return true;
        }
        // For example, persist true with a pending intent whose targetClass is blank fails, while
        // the same input with persist false passes.
        if (this.persist) {
            return pendingIntentDTO.hasTargetClass();
        }
        return true;
    }

    public static final class Companion {
    }
}
