/*
 * Predicate for CalendarDataCollector that returns true for schedules beginning before the
 * collector's startMillis; the collector keeps the ones for which it is false. A schedule starting
 * exactly at startMillis is kept.
 */
package com.oplus.sdp.schedule3;

import com.oplus.sdp.calendar2.ScheduleData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScheduleFilter extends Lambda implements Function1 {
    /**
     * Collector whose startMillis is read on every call.
     */
    public final CalendarDataCollector this$0;

    public ScheduleFilter(CalendarDataCollector calendarDataCollector) {
        super(1);
        this.this$0 = calendarDataCollector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ScheduleData scheduleData = (ScheduleData) obj;
        Intrinsics.checkNotNullParameter(scheduleData, "scheduleData");
        return Boolean.valueOf(scheduleData.beginTimeMs < this.this$0.startMillis);
    }
}
