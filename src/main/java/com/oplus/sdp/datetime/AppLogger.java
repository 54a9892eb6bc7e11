package com.oplus.sdp.datetime;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Splits the date and the time-of-day out of the timer builtins' arguments: a date becomes the
 * epoch milliseconds of its midnight in the device's zone, a time the milliseconds into its day.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static long dateMillisFromCalendar(XMLGregorianCalendar calendar) {
        ZonedDateTime dateTime = calendar.toGregorianCalendar().toZonedDateTime().withZoneSameInstant(ZoneId.systemDefault());
        return dateTime.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static long dateMillisFromMillis(long millis) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
    }

    public static long timeMillisFromCalendar(XMLGregorianCalendar calendar) {
        ZonedDateTime dateTime = calendar.toGregorianCalendar().toZonedDateTime().withZoneSameInstant(ZoneId.systemDefault());
        return TimeUnit.NANOSECONDS.toMillis(dateTime.toLocalTime().toNanoOfDay());
    }

    /** A value below one day already is a time of day; a larger one is an instant. */
    public static long timeMillisFromMillis(long millis) {
        if (millis >= 0 && millis < TimeUnit.DAYS.toMillis(1)) {
            return millis;
        }
        return TimeUnit.NANOSECONDS.toMillis(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalTime().toNanoOfDay());
    }
}
