/*
 * Comparator for AppAdInfo values keyed on eCPM score, used to rank ads.
 */
package com.oplus.sdp.recommend;

import com.oplus.apprecommend.utils.AppAdInfo;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class EcpmScoreComparator<T> implements Comparator {
    // orders ads by descending eCPM score
    @Override
    public final int compare(Object first, Object second) {
        // The swapped arguments reverse compareValues, which puts null first, so null scores sort
        // last.
        return ComparisonsKt.compareValues(((AppAdInfo) second).getEcpmScore(), ((AppAdInfo) first).getEcpmScore());
    }
}
