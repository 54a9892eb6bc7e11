/*
 * Orders AppSceneInfo items by ascending startTime; Kotlin's compareValues places a null startTime
 * before any non-null one.
 */
package com.oplus.sdp.appinstall;

import kotlin.comparisons.ComparisonsKt;
import com.oplus.sdp.sceneinfo.AppSceneInfo;

import java.util.Comparator;

public final class ItemComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((AppSceneInfo) left).startTime, ((AppSceneInfo) right).startTime);
    }
}
