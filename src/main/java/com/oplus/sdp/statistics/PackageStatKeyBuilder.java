package com.oplus.sdp.statistics;

import com.oplus.apprecommend.statistics.AppRecommendStatistic;
import com.oplus.sdp.wu.Function1;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;

/**
 * Turns a package name into its encoded form for stat keys.
 */
public final class PackageStatKeyBuilder extends Lambda implements Function1 {
    public static final PackageStatKeyBuilder INSTANCE = new PackageStatKeyBuilder();

    public PackageStatKeyBuilder() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        String packageName = (String) o;
        Intrinsics.i(packageName, "it");
        String encodePackageName = AppRecommendStatistic.encodePackageName(packageName);
        // A null encoding becomes an empty string, so this never returns null.
        return encodePackageName == null ? "" : encodePackageName;
    }
}
