/*
 * Daily window at a fixed time of day. When both setDate and weekType are given, Sundays are
 * skipped and Saturdays count only in alternate weeks counted from setDate. The constructor and
 * advance move the start forward one day at a time until isValidDate accepts it, and updateWindow
 * then fixes the millisecond window.
 */
package com.oplus.sdp.schedule;

import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;

public final class DayPeriod extends TimePeriod {
    public Integer weekType;
    public final ZonedDateTime setDate;

    public DayPeriod(long secondsOfDay, long durationMillis, boolean allowExpired, Integer weekType, ZonedDateTime setDate) {
        super(ZonedDateTime.now(), secondsOfDay, durationMillis, allowExpired);
        ZonedDateTime start = this.start;
        this.weekType = weekType;
        this.setDate = setDate;
        ZonedDateTime with = start.with(LocalTime.ofSecondOfDay(TimeUnit.MILLISECONDS.toSeconds(secondsOfDay)));
        this.currentStart = with;
        // An invalid day forces advance even when allowExpired is set.
        if ((start.isAfter(with.plusSeconds(TimeUnit.MILLISECONDS.toSeconds(durationMillis)))
                && !allowExpired) || !isValidDate(this.currentStart)) {
            advance();
        }
        if (setDate != null && this.weekType != null) {
            SceneUtils.queryMetisValue("DayPeriod",
                    ValueUtils.newStringBuilder("init end weekType:").append(this.weekType)
                            .append(",setDate:").append(setDate).append(",currentStartDateTime:").append(this.currentStart).toString());
        }
        updateWindow();
    }

    @Override
    public void advance() {
        ZonedDateTime next;
        // At most a Saturday and then a Sunday are rejected in a row, so the loop ends within
        // three steps; without setDate or weekType it steps exactly one day.
        do {
            next = this.currentStart.plusDays(1L);
            this.currentStart = next;
        } while (!isValidDate(next));
    }

    // Sundays never match; Saturdays match by the parity of the week counted from setDate.
    public final boolean isValidDate(ZonedDateTime checkDate) {
        long daysDiff;
        if (this.setDate == null || this.weekType == null) {
            return true;
        }
        if (checkDate.getDayOfWeek() == DayOfWeek.SUNDAY) {
            return false;
        }
        if (checkDate.getDayOfWeek() == DayOfWeek.SATURDAY) {
            long diffSeconds = ChronoUnit.SECONDS.between(this.setDate, checkDate);
            // After setDate, daysDiff is the count from setDate's weekday to the following Monday
            // (7 for a Monday); before setDate, it is the count back to that week's Monday.
            if (diffSeconds > 0) {
                daysDiff = DayOfWeek.SUNDAY.getValue() - this.setDate.getDayOfWeek().getValue() + 1;
            } else {
                long absDiffSeconds = Math.abs(diffSeconds);
                daysDiff = this.setDate.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue();
                diffSeconds = absDiffSeconds;
            }
            long seconds = diffSeconds - (daysDiff * ChronoUnit.DAYS.getDuration().getSeconds());
            if (seconds < 0) {
                Integer num = this.weekType;
                return num != null && num.intValue() == 0;
            }
            // Example with setDate on Monday 00:00: the Saturday 5 days later leaves a negative
            // remainder and matches weekType 0; the one 12 days later gives weekDiff 1 and matches
            // 1; the one 19 days later gives 2 and matches 0.
            long weekDiff = (seconds / ChronoUnit.WEEKS.getDuration().getSeconds()) + 1;
            Integer num2 = this.weekType;
            return num2 != null && num2.intValue() == (weekDiff % 2 == 0 ? 0 : 1);
        }
        return true;
    }

    @Override
    public String toString() {
        return ValueUtils.newStringBuilder("Day(secondsOfDay=").append(this.secondsOfDay).append(", durationMillis=").append(this.durationMillis)
                .append(", allowExpired=").append(this.allowExpired).append(", weekType=").append(this.weekType).append(", setDate=").append(this.setDate)
                .append(", )").toString();
    }
}
