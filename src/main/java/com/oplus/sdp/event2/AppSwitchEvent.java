/*
 * Fence event that pairs an event id with an AppSwitchInfo and defines value equality, hashing and
 * a readable string over those two fields. The id is also handed to the BaseFenceEvent parent.
 */
package com.oplus.sdp.event2;

import com.oplus.sdp.appswitch.AppSwitchInfo;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;
import kotlin.jvm.internal.Intrinsics;

public final class AppSwitchEvent extends BaseFenceEvent {
    public final int eventId;
    public final AppSwitchInfo switchInfo;

    public AppSwitchEvent(int eventId, AppSwitchInfo switchInfo) {
        super(eventId);
        this.eventId = eventId;
        this.switchInfo = switchInfo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppSwitchEvent)) {
            return false;
        }
        AppSwitchEvent event = (AppSwitchEvent) other;
        if (this.eventId != event.eventId) {
            return false;
        }
        // Intrinsics.areEqual tolerates null, so two events whose switchInfo is null are equal
        // when their ids match.
        return Intrinsics.areEqual(this.switchInfo, event.switchInfo);
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal events hash alike; for example, eventId 2
        // contributes 2 * 31 = 62 on top of switchInfo's hash.
        return this.switchInfo.hashCode() + (Integer.hashCode(this.eventId) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("AppSwitchEvent(eventId=");
        sb.append(this.eventId);
        sb.append(", switchInfo=");
        sb.append(this.switchInfo);
        sb.append(')');
        return sb.toString();
    }
}
