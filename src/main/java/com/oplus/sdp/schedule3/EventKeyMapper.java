/*
 * Key function for the dedupe in CalendarDataCollector: maps an agenda entry to its begin time as
 * a decimal string, so entries that start in the same millisecond count as duplicates whatever
 * their id or title.
 */
package com.oplus.sdp.schedule3;

import com.oplus.sdp.calendar2.CalendarAgendaData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventKeyMapper extends Lambda implements Function1 {
    /**
     * Stateless singleton shared by all calls.
     */
    public static final EventKeyMapper INSTANCE = new EventKeyMapper();

    public EventKeyMapper() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CalendarAgendaData calendarAgendaData = (CalendarAgendaData) obj;
        Intrinsics.checkNotNullParameter(calendarAgendaData, "it");
        return String.valueOf(calendarAgendaData.beginTimeMs);
    }
}
