/*
 * Fence event carrying one AppHideInfo; equals, hashCode and toString depend only on that info.
 */
package com.oplus.sdp.apphide;

import com.oplus.sdp.fence.BaseFenceEvent;
import kotlin.jvm.internal.Intrinsics;

public final class AppHideEvent extends BaseFenceEvent {
    public final AppHideInfo appInfo;

    public AppHideEvent(AppHideInfo appInfo) {
        super(1);
        this.appInfo = appInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppHideEvent)) {
            return false;
        }
        AppHideEvent appHideEvent = (AppHideEvent) obj;
        // Null-safe comparison, so events for the same app string, or both with a null info, are
        // equal.
        return Intrinsics.areEqual(this.appInfo, appHideEvent.appInfo);
    }

    @Override
    public final int hashCode() {
        // Needs a non-null appInfo, else NullPointerException.
        return this.appInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "AppHideEvent(appInfo=" + this.appInfo + ')';
    }
}
