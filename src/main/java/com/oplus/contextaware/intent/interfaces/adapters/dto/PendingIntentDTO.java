/*
 * Describes how a subscription is delivered: a type string, an optional AndroidIntentDTO and
 * integer flags; it implements SubscriptionSource. Companion.createIfValid builds an instance and
 * returns it only when isValid accepts the type, otherwise it returns null. hasTargetClass lets
 * other code ask whether the wrapped intent names a class without touching an androidIntent that
 * may be null.
 */
package com.oplus.contextaware.intent.interfaces.adapters.dto;

import androidx.annotation.Keep;

import com.oplus.sdp.intent5.SubscriptionSource;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@Keep
public final class PendingIntentDTO implements SubscriptionSource {

    private final AndroidIntentDTO androidIntent;

    public static final Companion Companion = new Companion();

    public static final int FLAG_NONE = 0;

    public static final String TYPE_ACTIVITY = "Activity";

    public static final String TYPE_BROADCAST_RECEIVER = "BroadcastReceiver";

    public static final String TYPE_SERVICE = "Service";

    private final int flags;

    private final String type;

    // Bit 0x4 of the mask means flags takes its default of 0.
    public PendingIntentDTO(String type, AndroidIntentDTO androidIntent, int flags, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 with flags 8 gives flags 0 (FLAG_NONE), while mask 0 keeps 8.
        this(type, androidIntent, (mask & 4) != 0 ? 0 : flags);
    }

    private PendingIntentDTO(String type, AndroidIntentDTO androidIntent, int flags) {
        this.type = type;
        this.androidIntent = androidIntent;
        this.flags = flags;
    }

    public PendingIntentDTO(String type, AndroidIntentDTO androidIntent, int flags, DefaultConstructorMarker marker) {
        this(type, androidIntent, flags);
    }

    public final AndroidIntentDTO getAndroidIntent() {
        return this.androidIntent;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean hasTargetClass() {
        AndroidIntentDTO androidIntentDTO = this.androidIntent;
        String targetClass = androidIntentDTO != null ? androidIntentDTO.getTargetClass() : null;
        // False when androidIntent is null, or when its targetClass is null, empty or only
        // whitespace.
        return !(targetClass == null || StringsKt.isBlank(targetClass));
    }

    public final boolean isValid() {
        // Intrinsics.areEqual compares safely with null, so a null type yields false; matching is
        // exact and case-sensitive, so "service" fails.
        return Intrinsics.areEqual(this.type, "BroadcastReceiver") || Intrinsics.areEqual(this.type, "Activity") || Intrinsics.areEqual(this.type, "Service");
    }

    public static final class Companion {

        public static PendingIntentDTO createIfValid(String type, AndroidIntentDTO androidIntent, int flags) {
            // androidIntent is not checked here; a null or invalid AndroidIntentDTO still passes
            // if the type is accepted.
            PendingIntentDTO pendingIntentDTO = new PendingIntentDTO(type, androidIntent, flags, null);
            if (pendingIntentDTO.isValid()) {
                return pendingIntentDTO;
            }
            return null;
        }
    }
}
