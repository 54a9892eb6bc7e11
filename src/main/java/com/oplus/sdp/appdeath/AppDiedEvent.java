/*
 * Wraps one AppDiedInfo as a fence event. Its equality and hash come wholly from that info, so two
 * events for the same package and pid compare equal.
 */
package com.oplus.sdp.appdeath;

import com.oplus.sdp.fence.BaseFenceEvent;
import kotlin.jvm.internal.Intrinsics;

public final class AppDiedEvent extends BaseFenceEvent {
    public final AppDiedInfo appDiedInfo;

    public AppDiedEvent(AppDiedInfo appDiedinfo) {
        // Passes 1 to the base event. PidKilledEvent passes 2 with the same payload class, so that
        // value alone tells the two kinds apart.
        super(1);
        this.appDiedInfo = appDiedinfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppDiedEvent)) {
            return false;
        }
        AppDiedEvent appDiedEvent = (AppDiedEvent) obj;
        if (!Intrinsics.areEqual(this.appDiedInfo, appDiedEvent.appDiedInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.appDiedInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "AppDiedEvent(appDiedinfo=" + this.appDiedInfo + ')';
    }
}
