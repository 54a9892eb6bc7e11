package com.oplus.sdp.dispatch2;

import com.oplus.apprecommend.utils.AppAdInfo;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Both arguments must be AppAdInfo. Highest weight first.
 */
public final class AdWeightComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((AppAdInfo) b).getWeight(), ((AppAdInfo) a).getWeight());
    }
}
