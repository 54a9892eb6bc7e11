package com.oplus.sdp.calendar;

import android.content.Context;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.calendar2.ScheduleData;
import com.oplus.sdp.schedule3.CalendarDataCollector;
import com.oplus.sdp.calendarutil.CalendarUtils;
import com.oplus.sdp.iu.c;
import com.oplus.sdp.iu.d;
import com.oplus.sdp.ju.q;
import com.oplus.sdp.logcache.LogFacade;

import java.util.List;

public final class CalendarScheduleCollector implements com.oplus.sdp.v30.a {
    public final c context$delegate =
            com.oplus.sdp.c20.f.f(d.SYNCHRONIZED, new CalendarContextLookup(this));

    @Override
    public final com.oplus.sdp.u30.b getKoin() {
        return com.oplus.sdp.v30.a.a_2.a(this);
    }

    public final Response<ScheduleData> getNextSchedule() {
        Response response;
        if (((Context) this.context$delegate.getValue()).checkSelfPermission("android.permission.READ_CALENDAR") ==
                0) {
            if (CalendarUtils.isCalendarAppInstalled((Context) this.context$delegate.getValue())) {
                Response.Companion companion = Response.Companion;
                long currentTimeMillis = System.currentTimeMillis();
                LogFacade.log("DataCollector_GetNextSchedule", "getLatestSchedule startTime: " + currentTimeMillis + "}");
                List<ScheduleData> collectSchedules = new CalendarDataCollector(currentTimeMillis, currentTimeMillis + 172800000).collectSchedules();
                companion.getClass();
                response = Response.Companion.success(!collectSchedules.isEmpty() ? (ScheduleData) q.i0(collectSchedules) : null);
            } else {
                Response.Companion.getClass();
                response = Response.Companion.error("Calendar app not installed.");
            }
        } else {
            Response.Companion.getClass();
            response = Response.Companion.error("READ_CALENDAR permission not granted!");
        }
        return response;
    }
}
