package com.oplus.metis.v2.factstore.datacollect.userprofile;

import android.content.Context;

import com.oplus.sdp.model.TicketInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Day checks over the stored train and plane tickets, and the day facts of the date description.
 * No official holiday calendar ships with the app, so only Saturday and Sunday count as rest days
 * and no day is an official holiday (isHoliday is false, getNextHolidayDates is empty).
 */
public final class GetHoliday {
    private static final int UPCOMING_DAY_COUNT = 7;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private GetHoliday() {
    }

    /** Calendar.SUNDAY (1) to Calendar.SATURDAY (7) of the time, in the default time zone. */
    public static int getDayOfWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static boolean isRestDay(long time, Context context) {
        int dayOfWeek = getDayOfWeek(time);
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
    }

    public static boolean isHoliday(long time, Context context) {
        return getNextHolidayDates().contains(startOfDay(time));
    }

    /** The same time of day on each of the next seven days. */
    public static ArrayList<Long> getUpcomingDays() {
        ArrayList<Long> days = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 1; i <= UPCOMING_DAY_COUNT; i++) {
            days.add(now + i * DAY_MS);
        }
        return days;
    }

    /** Starts of the coming official holidays; none are known. */
    public static ArrayList<Long> getNextHolidayDates() {
        return new ArrayList<>();
    }

    /**
     * True when a pending ticket (status 0) departs, at its actual time or else its planned one, in
     * the future on a Saturday or Sunday.
     */
    public static boolean hasWeekendTicket(List<TicketInfo> tickets) {
        if (tickets == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        for (TicketInfo ticket : tickets) {
            Long departure = departureOf(ticket);
            if (ticket.status != 0 || departure == null || departure <= now) {
                continue;
            }
            calendar.setTimeInMillis(departure);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a pending ticket departs on an official holiday. The tree holds no holiday
     * calendar, so no day is known to be one and this is false.
     */
    public static boolean hasHolidayTicket(List<TicketInfo> tickets) {
        return false;
    }

    private static Long departureOf(TicketInfo ticket) {
        String time = ticket.departure.time;
        if (time == null || time.isEmpty()) {
            time = ticket.plannedDeparture.time;
        }
        if (time == null || time.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
