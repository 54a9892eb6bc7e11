/*
 * Base for recurring windows. Subclasses place currentStart, call advance to step to later
 * occurrences, and then call updateWindow. The resulting InstantPeriod, in epoch milliseconds,
 * backs getStart, getEnd and getDuration.
 */
package com.oplus.sdp.schedule;

import com.oplus.sdp.instant.InstantPeriod;
import com.oplus.sdp.time.TimeSpan;
import com.oplus.sdp.common.AppLogger;

import java.time.ZonedDateTime;

public abstract class TimePeriod implements TimeSpan {
    public ZonedDateTime currentStart;
    public final long durationMillis;
    public final long secondsOfDay;
    public final ZonedDateTime start;
    public final boolean allowExpired;
    /**
     * Stays EMPTY until updateWindow runs, and advance does not refresh it, so updateWindow must
     * follow any move of currentStart.
     */
    public InstantPeriod window;

    public TimePeriod(ZonedDateTime start, long secondsOfDay, long durationMillis, boolean allowExpired) {
        this.start = start;
        this.secondsOfDay = secondsOfDay;
        this.durationMillis = durationMillis;
        this.allowExpired = allowExpired;
        this.currentStart = start;
        this.window = InstantPeriod.EMPTY;
    }

    public abstract void advance();

    @Override
    public final long getDuration() {
        InstantPeriod window = this.window;
        return window.endTimeMilli - window.startTimeMilli;
    }

    @Override
    public final boolean isValid() {
        return TimeSpan.Validity.isNonNegative(this);
    }

    @Override
    public final long getEnd() {
        return this.window.endTimeMilli;
    }

    @Override
    public final long getStart() {
        return this.window.startTimeMilli;
    }

    public final void updateWindow() {
        long startMillis = AppLogger.toEpochMillis(this.currentStart);
        // The end is the start plus durationMillis, so a start of 1,000 with one hour gives
        // 3,601,000.
        this.window = new InstantPeriod(startMillis, this.durationMillis + startMillis);
    }
}
