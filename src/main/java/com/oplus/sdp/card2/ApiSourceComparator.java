package com.oplus.sdp.card2;

import com.oplus.apprecommend.utils.AppAdInfo;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Both arguments must be AppAdInfo. Orders by api source, lowest first; ads without a source sort
 * last. Equal sources keep their order (List.sort is stable).
 */
public final class ApiSourceComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Integer first = ((AppAdInfo) a).getApiSource();
        Integer second = ((AppAdInfo) b).getApiSource();
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : 1) : -1;
        }
        return ComparisonsKt.compareValues(first, second);
    }
}
