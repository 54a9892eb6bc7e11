package com.oplus.sdp.calendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Today's date as the date pickers hold dates: a UTC calendar set to midnight of the local date.
 */
public final class CalendarHolder {
    private CalendarHolder() {
    }

    public static Calendar getToday() {
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        today.clear();
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return today;
    }
}
