/*
 * Weekly window that starts on a fixed weekday at a set time of day and lasts durationMillis.
 */
package com.oplus.sdp.schedule;

import com.oplus.sdp.dispatch.ValueUtils;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

public final class DayOfWeekPeriod extends TimePeriod {
    public final DayOfWeek dayOfWeek;

    public DayOfWeekPeriod(DayOfWeek dayOfWeek, long secondsOfDay, long durationMillis, boolean allowExpired) {
        super(ZonedDateTime.now(), secondsOfDay, durationMillis, allowExpired);
        ZonedDateTime now = this.start;
        this.dayOfWeek = dayOfWeek;
        // with(dayOfWeek) stays inside the current Monday-to-Sunday week, so the start can be
        // earlier than now; secondsOfDay is converted as milliseconds, so 32,400,000 gives 09:00.
        this.currentStart = now.with(dayOfWeek).with(LocalTime.ofSecondOfDay(TimeUnit.MILLISECONDS.toSeconds(secondsOfDay)));
        // Example: at Wednesday 10:00, a Monday 09:00 one-hour window ended Monday 10:00, so
        // without allowExpired the start moves to next Monday.
        if (now.isAfter(this.currentStart.plusSeconds(TimeUnit.MILLISECONDS.toSeconds(durationMillis)))
                && !allowExpired) {
            advance();
        }
        updateWindow();
    }

    @Override
    public void advance() {
        ZonedDateTime plusWeeks = this.currentStart.plusWeeks(1L);
        this.currentStart = plusWeeks;
    }

    @Override
    public String toString() {
        return ValueUtils.newStringBuilder("DayOfWeek(dayOfWeek=").append(this.dayOfWeek).append(", secondsOfDay=").append(this.secondsOfDay)
                .append(", durationMillis=").append(this.durationMillis).append(", allowExpired=").append(this.allowExpired).append(", )").toString();
    }
}
