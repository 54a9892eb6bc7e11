/*
 * Kotlin lambda that maps a package name to its encoded form for statistics keys.
 */
package com.oplus.sdp.statistics;

import com.oplus.apprecommend.statistics.AppRecommendStatistic;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PackageStatKeyBuilder extends Lambda implements Function1 {
    public static final PackageStatKeyBuilder INSTANCE = new PackageStatKeyBuilder();

    public PackageStatKeyBuilder() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        String packageName = (String) o;
        Intrinsics.checkNotNullParameter(packageName, "it");
        String encodePackageName = AppRecommendStatistic.encodePackageName(packageName);
        // A null encoding becomes an empty string, so this key never holds null;
        // RfItemStatKeyBuilder concatenates instead and would show "null".
        return encodePackageName == null ? "" : encodePackageName;
    }
}
