package com.oplus.sdp.calendar3;

import com.oplus.sdp.calendar2.CalendarAgendaData;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Orders CalendarAgendaData by beginTimeMs; both arguments must be CalendarAgendaData or the cast
 * fails.
 */
public final class EventTimeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CalendarAgendaData) first).beginTimeMs, ((CalendarAgendaData) second).beginTimeMs);
    }
}
