/*
 * Fence event carrying only an integer event id, with value equality: two instances are equal and
 * hash alike exactly when their ids match.
 */
package com.oplus.sdp.scenefence2;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;

public final class SceneFenceEvent extends BaseFenceEvent {
    /**
     * Kept alongside the id passed to the base class, so equality and hashing need only this
     * field.
     */
    public final int eventId;

    public SceneFenceEvent(int i) {
        super(i);
        this.eventId = i;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SceneFenceEvent)) {
            return false;
        }
        return this.eventId == ((SceneFenceEvent) o).eventId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.eventId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("SceneFenceEvent(eventId=");
        return FenceFormatter.appendAndClose(sb, this.eventId, ')');
    }
}
