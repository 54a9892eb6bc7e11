/*
 * Holds one recommendation result: an ordered list of app entries, a map from keys to integer
 * lists, a version number and a trace id. Value equality covers all four fields, and the hash code
 * and text do too, so instances can be compared and logged as plain data.
 */
package com.oplus.sdp.apprecommend3;

import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AppRecommendInfo {
    public final List<String> appRecommendList;
    public final HashMap<String, List<Integer>> appRecommendMap;
    public int recommendVersion;
    public long recommendTraceId;

    /**
     * Only the list is checked for null before it is stored; the map is stored as given. The
     * version and trace id stay mutable after construction.
     */
    public AppRecommendInfo(ArrayList appRecommendList, HashMap appRecommendMap, int recommendVersion, long recommendTraceId) {
        Intrinsics.checkNotNullParameter(appRecommendList, "appRecommendList");
        this.appRecommendList = appRecommendList;
        this.appRecommendMap = appRecommendMap;
        this.recommendVersion = recommendVersion;
        this.recommendTraceId = recommendTraceId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppRecommendInfo)) {
            return false;
        }
        AppRecommendInfo appRecommendInfo = (AppRecommendInfo) obj;
        // Lists and maps compare by their elements, so two infos built from separately made but
        // equal collections are equal.
        return Intrinsics.areEqual(this.appRecommendList, appRecommendInfo.appRecommendList) && Intrinsics.areEqual(this.appRecommendMap, appRecommendInfo.appRecommendMap) && this.recommendVersion == appRecommendInfo.recommendVersion && this.recommendTraceId == appRecommendInfo.recommendTraceId;
    }

    public final int hashCode() {
        // The list and map hashes are combined first and then folded with the version; the trace
        // id hash is added at the end.
        return Long.hashCode(this.recommendTraceId) + CryptoHelper.hashCombine(this.recommendVersion, (this.appRecommendMap.hashCode() + (this.appRecommendList.hashCode() * 31)) * 31, 31);
    }

    public final String toString() {
        return MiscUtils.appendLongAndChar(ValueUtils.newStringBuilder("AppRecommendInfo(appRecommendList=").append(this.appRecommendList).append(", appRecommendMap=").append(this.appRecommendMap).append(", recommendVersion=").append(this.recommendVersion).append(", recommendTraceId="), this.recommendTraceId, ')');
    }
}
