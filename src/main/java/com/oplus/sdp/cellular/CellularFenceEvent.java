/*
 * Fence event identified by one int id, which is passed to the base event and also kept here.
 * Equality and hash use only eventId, and the hash is the id itself, so event 5 hashes to 5.
 */
package com.oplus.sdp.cellular;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;

public final class CellularFenceEvent extends BaseFenceEvent {
    public final int eventId;

    public CellularFenceEvent(int eventId) {
        super(eventId);
        this.eventId = eventId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CellularFenceEvent)) {
            return false;
        }
        return this.eventId == ((CellularFenceEvent) obj).eventId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.eventId);
    }

    @Override
    public final String toString() {
        // For id 5 this prints CellularFenceEvent(eventId=5).
        return FenceFormatter.appendAndClose(ValueUtils.newStringBuilder("CellularFenceEvent(eventId="), this.eventId, ')');
    }
}
