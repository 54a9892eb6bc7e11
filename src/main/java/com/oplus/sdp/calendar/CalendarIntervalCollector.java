/*
 * Collects calendar schedules between startTime and endTime and wraps them in a Response. The
 * checks run in a fixed order: calendar read permission first, then startTime not after endTime,
 * then an installed calendar app. The first check that fails decides the failure message, so a
 * missing permission is reported even when the interval is also reversed. The Context comes lazily
 * from Koin through IntervalContextLookup.
 */
package com.oplus.sdp.calendar;

import android.content.Context;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.calendar2.ScheduleData;
import com.oplus.sdp.schedule3.CalendarDataCollector;
import com.oplus.sdp.calendarutil.CalendarUtils;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.logcache.LogFacade;

import java.util.Collections;
import java.util.List;

public final class CalendarIntervalCollector implements org.koin.core.component.KoinComponent {
    public final long endTime;
    /**
     * SYNCHRONIZED lazy: the Context is looked up once on first use, even with concurrent callers,
     * and cached afterwards.
     */
    public final Lazy context$delegate =
            kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new IntervalContextLookup(this));

    public final long startTime;

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    public CalendarIntervalCollector(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final Response<List<ScheduleData>> getSchedulesInInterval() {
        Response response;
        LogFacade
                .debug("DataCollector_GetSchedulesWithInterval", "startTime: " + this.startTime + ", endTime: " + this.endTime);
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (((Context) this.context$delegate.getValue()).checkSelfPermission("android.permission.READ_CALENDAR") ==
                0) {
            // Only a strictly reversed interval fails. A startTime equal to endTime, for example
            // 1000 and 1000, goes on to collection.
            if (this.startTime > this.endTime) {
                Response.Companion.getClass();
                response = Response.Companion.failure("TimeInterval param unmoral.");
            } else if (CalendarUtils.isCalendarAppInstalled((Context) this.context$delegate.getValue())) {
                Response.Companion companion = Response.Companion;
                CalendarDataCollector calendarDataCollector = new CalendarDataCollector(this.startTime, this.endTime);
                List<ScheduleData> collectSchedules = calendarDataCollector.collectSchedules();
                // An empty result is swapped for the shared immutable empty list, so callers
                // cannot add to it.
                if (collectSchedules.isEmpty()) {
                    collectSchedules = Collections.emptyList();
                }
                companion.getClass();
                response = Response.Companion.success(collectSchedules);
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
