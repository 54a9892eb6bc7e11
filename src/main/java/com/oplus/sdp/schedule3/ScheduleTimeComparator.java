/*
 * Orders ScheduleData by beginTimeMs, ascending; equal times compare as 0, so the stable sort in
 * CalendarDataCollector keeps their prior order.
 */
package com.oplus.sdp.schedule3;

import com.oplus.sdp.calendar2.ScheduleData;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ScheduleTimeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ScheduleData) obj).beginTimeMs, ((ScheduleData) obj2).beginTimeMs);
    }
}
