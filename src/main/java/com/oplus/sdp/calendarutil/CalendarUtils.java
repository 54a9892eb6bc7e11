package com.oplus.sdp.calendarutil;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helpers around the system calendar app, whose provider the schedule collectors read.
 */
public final class CalendarUtils {
    public static final String CALENDAR_PACKAGE = "com.coloros.calendar";

    private CalendarUtils() {
    }

    /**
     * True when the calendar app is installed on the device.
     */
    public static boolean isCalendarAppInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(CALENDAR_PACKAGE, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
