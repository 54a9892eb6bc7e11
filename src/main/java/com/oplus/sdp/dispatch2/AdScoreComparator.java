/*
 * Orders AppAdInfo objects by final score, highest first, by comparing the second argument's score
 * with the first's; null scores sort last.
 */
package com.oplus.sdp.dispatch2;

import com.oplus.apprecommend.utils.AppAdInfo;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class AdScoreComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Highest final score first
        return ComparisonsKt.compareValues(((AppAdInfo) b).getFinalScore(), ((AppAdInfo) a).getFinalScore());
    }
}
