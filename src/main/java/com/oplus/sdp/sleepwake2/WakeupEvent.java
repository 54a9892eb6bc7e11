/*
 * Fence event with id 1 that records when a wakeup happened.
 */
package com.oplus.sdp.sleepwake2;

import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;

public final class WakeupEvent extends BaseFenceEvent {
    public final long timestamp;

    public WakeupEvent(long timestamp) {
        super(1);
        this.timestamp = timestamp;
    }

    /**
     * Equality uses only the timestamp, so two events with the same time are equal; hashCode
     * hashes that same value to stay consistent.
     */
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof WakeupEvent) && this.timestamp == ((WakeupEvent) obj).timestamp);
    }

    public int hashCode() {
        return Long.hashCode(this.timestamp);
    }

    public String toString() {
        return MiscUtils.appendLongAndChar(ValueUtils.newStringBuilder("WakeupEvent(timestamp="), this.timestamp, ')');
    }
}
