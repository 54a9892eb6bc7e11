/*
 * Yearly window on a given month and day, or a monthly one on a day when month is null, at a set
 * time of day. A day that a month lacks is caught through Kotlin Result wrappers instead of
 * propagating, and advance then moves to the next month or year where that day exists.
 */
package com.oplus.sdp.schedule;

import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;

import java.time.LocalTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

public final class MonthDayPeriod extends TimePeriod {
    public final int dayOfMonth;
    public final Month month;

    public MonthDayPeriod(Month month, int dayOfMonth, long secondsOfDay, long durationMillis, boolean allowExpired) {
        super(ZonedDateTime.now(), secondsOfDay, durationMillis, allowExpired);
        ZonedDateTime currentStart = this.start;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        if (month != null) {
            // with(month) keeps the current year and clamps the day to the month's length, so the
            // 31st moved to APRIL becomes April 30.
            currentStart = currentStart.with(month);
        }
        ZonedDateTime date = currentStart.with(LocalTime.ofSecondOfDay(timeUnit.toSeconds(secondsOfDay)));
        this.currentStart = date;
        Object result;
        try {
            // withDayOfMonth throws for a day the month lacks, such as 31 in April; that failure
            // triggers advance instead of ending construction.
            ZonedDateTime with = date.withDayOfMonth(dayOfMonth);
            this.currentStart = with;
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            advance();
        }
        ZonedDateTime plusSeconds = this.currentStart.plusSeconds(timeUnit.toSeconds(durationMillis));
        // This can advance a second time after the step above; allowExpired suppresses only this
        // step.
        if (this.start.isAfter(plusSeconds) && !allowExpired) {
            advance();
        }
        updateWindow();
    }

    @Override
    public void advance() {
        if (this.month != null) {
            int year;
            // February 29 only recurs in leap years.
            do {
                // plusYears turns February 29 into the 28th in a common year, so the loop keeps
                // adding years until the Gregorian leap test passes: four years, or eight across a
                // non-leap century year.
                ZonedDateTime plusYears = this.currentStart.plusYears(1L);
                this.currentStart = plusYears;
                if (this.month != Month.FEBRUARY || this.dayOfMonth != 29) {
                    break;
                }
                year = plusYears.getYear();
            } while (!(year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)));
            // A day that differs here comes from an earlier clamp, such as a failed set in the
            // constructor; if the day still cannot be set, the start moves to 1 January 3000 in
            // the system zone.
            if (this.currentStart.getDayOfMonth() != this.dayOfMonth) {
                Object outcome;
                try {
                    ZonedDateTime withDayOfMonth = this.currentStart.withDayOfMonth(this.dayOfMonth);
                    this.currentStart = withDayOfMonth;
                    outcome = Unit.INSTANCE;
                } catch (Throwable th) {
                    outcome = ResultKt.createFailure(th);
                }
                if ((outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null) != null) {
                    ZonedDateTime of = ZonedDateTime.of(3000, 1, 1, 0, 0, 0, 0, ZoneId.systemDefault());
                    this.currentStart = of;
                    return;
                }
                return;
            }
            return;
        }
        // plusMonths clamps the day, so it is set back afterwards.
        ZonedDateTime nextStart = this.currentStart.plusMonths(1L);
        Object outcome;
        this.currentStart = nextStart;
        try {
            if (nextStart.getDayOfMonth() != this.dayOfMonth) {
                ZonedDateTime adjusted = this.currentStart.withDayOfMonth(this.dayOfMonth);
                this.currentStart = adjusted;
            }
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        // Example for day 31 from 31 January: plusMonths gives 28 February and setting 31 throws,
        // so one more month gives 28 March and then 31 March.
        if ((outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null) != null) {
            ZonedDateTime nextMonth = this.currentStart.plusMonths(1L).withDayOfMonth(this.dayOfMonth);
            this.currentStart = nextMonth;
        }
    }

    @Override
    public String toString() {
        return ValueUtils.newStringBuilder("MonthDay(month=").append(this.month).append(", dayOfMonth=").append(this.dayOfMonth)
                .append(", secondsOfDay=").append(this.secondsOfDay).append(", durationMillis=").append(this.durationMillis)
                .append(", allowExpired=").append(this.allowExpired).append(", )").toString();
    }
}
