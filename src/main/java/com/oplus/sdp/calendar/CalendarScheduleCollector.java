/*
 * Returns the first schedule found in the next 48 hours. It checks calendar read permission and
 * then whether a calendar app is installed, and if either is missing it returns a failure
 * Response. The Context is resolved lazily from Koin through CalendarContextLookup on first use.
 */
package com.oplus.sdp.calendar;

import android.content.Context;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.calendar2.ScheduleData;
import com.oplus.sdp.schedule3.CalendarDataCollector;
import com.oplus.sdp.calendarutil.CalendarUtils;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.logcache.LogFacade;

import java.util.List;

public final class CalendarScheduleCollector implements org.koin.core.component.KoinComponent {
    public final Lazy context$delegate =
            kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new CalendarContextLookup(this));

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    public final Response<ScheduleData> getNextSchedule() {
        Response response;
        if (((Context) this.context$delegate.getValue()).checkSelfPermission("android.permission.READ_CALENDAR") ==
                0) {
            if (CalendarUtils.isCalendarAppInstalled((Context) this.context$delegate.getValue())) {
                Response.Companion companion = Response.Companion;
                long currentTimeMillis = System.currentTimeMillis();
                LogFacade.debug("DataCollector_GetNextSchedule", "getLatestSchedule startTime: " + currentTimeMillis + "}");
                // 172800000 ms is 48 hours, so at now = 1000 the window runs from 1000 to
                // 172801000. The result is the first element in the order collectSchedules returns
                // the list.
                List<ScheduleData> collectSchedules = new CalendarDataCollector(currentTimeMillis, currentTimeMillis + 172800000).collectSchedules();
                companion.getClass();
                // When the window holds no schedule, the result is still a success, carrying null
                // rather than a failure.
                response = Response.Companion.success(!collectSchedules.isEmpty() ? (ScheduleData) CollectionsKt.first(collectSchedules) : null);
            } else {
                Response.Companion.getClass();
                response = Response.Companion.failure("Calendar app not installed.");
            }
        } else {
            Response.Companion.getClass();
            response = Response.Companion.failure("READ_CALENDAR permission not granted!");
        }
        return response;
    }
}
