package com.oplus.sdp.card2;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Both arguments must be AppInfo. Highest final score first; a null score sorts last.
 */
public final class AdFinalScoreComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((AppInfo) b).getFinalScore(), ((AppInfo) a).getFinalScore());
    }
}
