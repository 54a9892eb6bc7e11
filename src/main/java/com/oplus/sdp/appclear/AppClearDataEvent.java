/*
 * Wraps one app-data-clear record as a fence event, handing the base the fixed code 1.
 */
package com.oplus.sdp.appclear;

import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;
import kotlin.jvm.internal.Intrinsics;

public final class AppClearDataEvent extends BaseFenceEvent {
    public final AppClearDataInfo appClearDataInfo;

    public AppClearDataEvent(AppClearDataInfo appClearDataInfo) {
        super(1);
        this.appClearDataInfo = appClearDataInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppClearDataEvent)) {
            return false;
        }
        // Equality and hash come from the wrapped info alone, so two events holding equal infos
        // match as map keys or set members.
        return Intrinsics.areEqual(this.appClearDataInfo, ((AppClearDataEvent) obj).appClearDataInfo);
    }

    @Override
    public final int hashCode() {
        // This dereferences the info directly, so the event must be built with a non-null info.
        return this.appClearDataInfo.hashCode();
    }

    @Override
    public final String toString() {
        return ValueUtils.newStringBuilder("AppClearDataEvent(appClearDataInfo=").append(this.appClearDataInfo).append(')').toString();
    }
}
