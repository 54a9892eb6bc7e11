/*
 * Fence event for the location switch that carries a single event id, which is also passed to the
 * base event. Equality and hashing use only that id, so two events with the same id are equal, and
 * toString prints the id as LocationSwitchEvent(eventId=N).
 */
package com.oplus.sdp.location2;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;

public final class LocationSwitchEvent extends BaseFenceEvent {
    public final int eventId;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationSwitchEvent)) {
            return false;
        }
        return eventId == ((LocationSwitchEvent) obj).eventId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(eventId);
    }

    @Override
    public final String toString() {
        return FenceFormatter.appendIntAndChar(ValueUtils.newStringBuilder("LocationSwitchEvent(eventId="), eventId, ')');
    }

    public LocationSwitchEvent(int eventId) {
        super(eventId);
        this.eventId = eventId;
    }
}
