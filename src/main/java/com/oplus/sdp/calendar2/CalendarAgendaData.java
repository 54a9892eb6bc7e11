/*
 * Immutable record of one calendar agenda entry: id, title and description, three millisecond
 * timestamps, int all-day and extended-property values, sync data, a data source and a timezone.
 * Construction only null-checks eventId and title, so description, syncData4 and timezone may be
 * null. equals, hashCode and toString all walk the eleven fields in the same order.
 */
package com.oplus.sdp.calendar2;

import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarAgendaData {
    public final int allDay;
    public final long beginTimeMs;
    public final int dataSource;
    public final String description;
    public final long dtStartTimeMs;
    public final long endTimeMs;
    public final String eventId;
    public final int extendedProps;
    public final String syncData4;
    public final String timezone;
    public final String title;

    /**
     * Arguments are stored unchanged. No check ties beginTimeMs, endTimeMs and dtStartTimeMs
     * together, so an end time before the begin time is accepted.
     */
    public CalendarAgendaData(String eventId, String title, String description, long beginTimeMs, long endTimeMs, long dtStartTimeMs, int allDay, int extendedProps, String syncData4, int dataSource, String timezone) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(title, "title");
        this.eventId = eventId;
        this.title = title;
        this.description = description;
        this.beginTimeMs = beginTimeMs;
        this.endTimeMs = endTimeMs;
        this.dtStartTimeMs = dtStartTimeMs;
        this.allDay = allDay;
        this.extendedProps = extendedProps;
        this.syncData4 = syncData4;
        this.dataSource = dataSource;
        this.timezone = timezone;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalendarAgendaData)) {
            return false;
        }
        CalendarAgendaData calendarAgendaData = (CalendarAgendaData) obj;
        // Strings go through Intrinsics.areEqual, numbers through ==. Keep the field list identical to hashCode's
        // so that equal objects hash equally.
        return Intrinsics.areEqual(this.eventId, calendarAgendaData.eventId) && Intrinsics.areEqual(this.title, calendarAgendaData.title) && Intrinsics.areEqual(this.description, calendarAgendaData.description) && this.beginTimeMs == calendarAgendaData.beginTimeMs && this.endTimeMs == calendarAgendaData.endTimeMs && this.dtStartTimeMs == calendarAgendaData.dtStartTimeMs && this.allDay == calendarAgendaData.allDay && this.extendedProps == calendarAgendaData.extendedProps && Intrinsics.areEqual(this.syncData4, calendarAgendaData.syncData4) && this.dataSource == calendarAgendaData.dataSource && Intrinsics.areEqual(this.timezone, calendarAgendaData.timezone);
    }

    @Override
    public final int hashCode() {
        // The hash seed is eventId's hash times 31, combined with title. eventId can be
        // dereferenced directly because the constructor rejects null.
        int hash = StringConcat.hashCombine(this.title, this.eventId.hashCode() * 31, 31);
        String description = this.description;
        // The nested calls run from the inside out. First description (0 when null) is added and
        // the sum multiplied by 31. Then beginTimeMs, endTimeMs, dtStartTimeMs, allDay and
        // extendedProps are folded in, in that order. Changing the nesting order changes every
        // hash value but not equality.
        int propsHash = CryptoHelper.hashCombine(this.extendedProps, CryptoHelper.hashCombine(this.allDay, ValueUtils.hashCombine(this.dtStartTimeMs, ValueUtils.hashCombine(this.endTimeMs, ValueUtils.hashCombine(this.beginTimeMs, (hash + (description == null ? 0 : description.hashCode())) * 31, 31), 31), 31), 31), 31);
        String syncData4 = this.syncData4;
        // syncData4 (0 when null) is added and the sum multiplied by 31 before dataSource is
        // folded in.
        int dataSourceHash = CryptoHelper.hashCombine(this.dataSource, (propsHash + (syncData4 == null ? 0 : syncData4.hashCode())) * 31, 31);
        String timezone = this.timezone;
        // timezone comes last and is added without a further multiply; a null timezone adds 0.
        return dataSourceHash + (timezone != null ? timezone.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("CalendarAgendaData(eventId=");
        sb.append(this.eventId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", beginTimeMs=");
        sb.append(this.beginTimeMs);
        sb.append(", endTimeMs=");
        sb.append(this.endTimeMs);
        sb.append(", dtStartTimeMs=");
        sb.append(this.dtStartTimeMs);
        sb.append(", allDay=");
        sb.append(this.allDay);
        sb.append(", extendedProps=");
        sb.append(this.extendedProps);
        sb.append(", syncData4=");
        sb.append(this.syncData4);
        sb.append(", dataSource=");
        sb.append(this.dataSource);
        sb.append(", timezone=");
        // A single helper call appends timezone and the closing parenthesis.
        return StringConcat.appendAndClose(sb, this.timezone, ')');
    }
}
