/*
 * Fence event with value equality on an integer id, which is kept both here and in the base event.
 */
package com.oplus.sdp.residence;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;

public final class ResidenceFenceEvent extends BaseFenceEvent {
    public final int eventId;

    public ResidenceFenceEvent(int i) {
        super(i);
        // The id is also kept in this subclass, and equals, hashCode and toString read this copy.
        this.eventId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResidenceFenceEvent)) {
            return false;
        }
        // Only the id is compared, so two events with the same id are equal whatever the base
        // class holds.
        return this.eventId == ((ResidenceFenceEvent) obj).eventId;
    }

    @Override
    public final int hashCode() {
        // The id itself is the hash, which matches equals.
        return this.eventId;
    }

    @Override
    public final String toString() {
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder("ResidenceFenceEvent(eventId=");
        return FenceFormatter.appendAndBuild(newStringBuilder, this.eventId, ')');
    }
}
