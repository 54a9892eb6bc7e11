/*
 * Kotlin lambda that turns an ad into a hyphen-joined statistics key. The key holds the encoded
 * package, API source, type code, app type, expiry timestamp, route page and bracketed status
 * list, followed by a numeric size flag.
 */
package com.oplus.sdp.statistics;

import com.oplus.apprecommend.statistics.AppRecommendStatistic;
import com.oplus.apprecommend.utils.AppAdInfo;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdStatisticKeyBuilder extends Lambda implements Function1 {
    public static final AdStatisticKeyBuilder INSTANCE = new AdStatisticKeyBuilder();

    public AdStatisticKeyBuilder() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        AppAdInfo appAdInfo = (AppAdInfo) o;
        Intrinsics.checkNotNullParameter(appAdInfo, "it");
        // A limit of -1 means no truncation, so statuses a and b give "[a,b]" and an empty list
        // gives "[]".
        String status = CollectionsKt.joinToString(appAdInfo.getStatus(), ",", "[", "]", -1, "...", null);
        StringBuilder sb = new StringBuilder();
        sb.append(AppRecommendStatistic.encodePackageName(appAdInfo.getPackageName())).append('-').append(appAdInfo.getApiSource()).append('-').append(appAdInfo.getTypeCode()).append('-');
        sb.append(appAdInfo.getAppType()).append('-').append(appAdInfo.getExpireTimeStamp()).append('-').append(appAdInfo.getRoutePage()).append('-').append(status).append('-');
        AppAdInfo.Companion.getClass();
        // 1032 is the 1x2 ad card size; bit 8 is always set
        sb.append((appAdInfo.getAdSize() == 1032 ? 2 : 1) | 8);
        return sb.toString();
    }
}
