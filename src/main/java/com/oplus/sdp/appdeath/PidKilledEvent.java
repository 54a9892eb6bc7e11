/*
 * Wraps one AppDiedInfo as a fence event that differs from AppDiedEvent only in the value it
 * passes to the base. Two events are equal exactly when their infos are equal.
 */
package com.oplus.sdp.appdeath;

import com.oplus.sdp.fence.BaseFenceEvent;
import kotlin.jvm.internal.Intrinsics;

public final class PidKilledEvent extends BaseFenceEvent {
    public final AppDiedInfo appDiedInfo;

    public PidKilledEvent(AppDiedInfo appDiedinfo) {
        // Passes 2 where AppDiedEvent passes 1, and the payload class is the same.
        super(2);
        this.appDiedInfo = appDiedinfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PidKilledEvent)) {
            return false;
        }
        PidKilledEvent pidKilledEvent = (PidKilledEvent) obj;
        if (!Intrinsics.areEqual(this.appDiedInfo, pidKilledEvent.appDiedInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, which compares only the info.
        return this.appDiedInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "PidKilledEvent(appDiedinfo=" + this.appDiedInfo + ')';
    }
}
