/*
 * An event value carrying an integer id, which is passed to BaseFenceEvent and also kept locally.
 * Equality, hash and text form use only that id, so two events with the same id act as the same
 * key in hashed collections.
 */
package com.oplus.sdp.locationfence3;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;

public final class LocationFenceEvent extends BaseFenceEvent {
    public final int eventId;

    public LocationFenceEvent(int eventId) {
        super(eventId);
        this.eventId = eventId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof LocationFenceEvent ? this.eventId == ((LocationFenceEvent) obj).eventId : false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.eventId);
    }

    public final String toString() {
        return FenceFormatter.format(ValueUtils.newStringBuilder("LocationFenceEvent(eventId="), this.eventId, ')');
    }
}
