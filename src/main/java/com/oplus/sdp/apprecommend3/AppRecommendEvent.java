/*
 * Wraps one AppRecommendInfo as a fence event of type 1. Equality, hash code and text all come
 * from that info.
 */
package com.oplus.sdp.apprecommend3;

import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseFenceEvent;
import kotlin.jvm.internal.Intrinsics;

public final class AppRecommendEvent extends BaseFenceEvent {

    public final AppRecommendInfo appInfo;

    public AppRecommendEvent(AppRecommendInfo appRecommendInfo) {
        super(1);
        this.appInfo = appRecommendInfo;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppRecommendEvent)) {
            return false;
        }
        // Two events are equal exactly when their infos are equal; areEqual also counts two null
        // infos as equal.
        return Intrinsics.areEqual(this.appInfo, ((AppRecommendEvent) obj).appInfo);
    }

    public final int hashCode() {
        return this.appInfo.hashCode();
    }

    public final String toString() {
        return ValueUtils.newStringBuilder("AppRecommendEvent(appInfo=").append(this.appInfo).append(')').toString();
    }
}
