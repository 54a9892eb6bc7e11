package com.oplus.sdp.card2;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Ranks ad-sourced apps: in-place replacements (mode 1) before inserted ads (mode 2), then the
 * highest final score first.
 */
public final class AdRankComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        AppInfo first = (AppInfo) a;
        AppInfo second = (AppInfo) b;
        int byMode = Integer.compare(first.getMode(), second.getMode());
        if (byMode != 0) {
            return byMode;
        }
        return ComparisonsKt.compareValues(second.getFinalScore(), first.getFinalScore());
    }
}
