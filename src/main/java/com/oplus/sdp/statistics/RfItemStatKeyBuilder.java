/*
 * Kotlin lambda that builds a statistics key from an RF item by joining its encoded package, RF
 * type and RF probability with hyphens.
 */
package com.oplus.sdp.statistics;

import com.oplus.apprecommend.config.opush.RFItem;
import com.oplus.apprecommend.statistics.AppRecommendStatistic;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RfItemStatKeyBuilder extends Lambda implements Function1 {
    public static final RfItemStatKeyBuilder INSTANCE = new RfItemStatKeyBuilder();

    public RfItemStatKeyBuilder() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        RFItem rfItem = (RFItem) o;
        Intrinsics.checkNotNullParameter(rfItem, "it");
        // Plain concatenation: encoded package P, type 3 and probability 80 give "P-3-80", and a
        // null encoding shows as "null".
        return AppRecommendStatistic.encodePackageName(rfItem.getPackageName()) + "-" + rfItem.getRfType() + "-" + rfItem.getRfProbability();
    }
}
