/*
 * Fence event carrying one AppHideInfo, built like AppHideEvent but checking its own class in
 * equals, so it never equals an AppHideEvent for the same app.
 */
package com.oplus.sdp.apphide;

import com.oplus.sdp.fence.BaseFenceEvent;
import kotlin.jvm.internal.Intrinsics;

public final class AppRemoveHideEvent extends BaseFenceEvent {
    public final AppHideInfo appInfo;

    public AppRemoveHideEvent(AppHideInfo appInfo) {
        super(2);
        this.appInfo = appInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppRemoveHideEvent)) {
            return false;
        }
        AppRemoveHideEvent appRemoveHideEvent = (AppRemoveHideEvent) obj;
        // Equal when both infos are equal or both are null.
        return Intrinsics.areEqual(this.appInfo, appRemoveHideEvent.appInfo);
    }

    @Override
    public final int hashCode() {
        // Needs a non-null appInfo.
        return this.appInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "AppRemoveHideEvent(appInfo=" + this.appInfo + ')';
    }
}
