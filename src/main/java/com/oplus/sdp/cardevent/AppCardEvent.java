/*
 * Immutable value pairing a list of event codes with the CardLoadCallback to notify. equals and
 * hashCode both cover the list and the callback, compared with Intrinsics.areEqual, so two
 * instances with equal lists and equal callbacks act as one key in hash sets and maps;
 * CallbackMatcher matches on the callback alone.
 */
package com.oplus.sdp.cardevent;

import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppCardEvent {
    public final CardLoadCallback callback;
    public final List<Integer> events;

    /**
     * Only the callback is null-checked; hashCode calls events.hashCode(), so a null list fails
     * when the event is hashed.
     */
    public AppCardEvent(List<Integer> list, CardLoadCallback cardLoadCallback) {
        Intrinsics.checkNotNullParameter(cardLoadCallback, "eventCallback");
        this.events = list;
        this.callback = cardLoadCallback;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppCardEvent)) {
            return false;
        }
        AppCardEvent appCardEvent = (AppCardEvent) obj;
        if (!Intrinsics.areEqual(this.events, appCardEvent.events)) {
            return false;
        }
        return Intrinsics.areEqual(this.callback, appCardEvent.callback);
    }

    public int hashCode() {
        return this.callback.hashCode() + (this.events.hashCode() * 31);
    }

    public String toString() {
        StringBuilder builder = ValueUtils.newStringBuilder("AppCardEvent(event=");
        builder.append(this.events);
        builder.append(", eventCallback=");
        builder.append(this.callback);
        builder.append(')');
        return builder.toString();
    }
}
