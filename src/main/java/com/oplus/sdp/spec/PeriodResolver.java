package com.oplus.sdp.spec;

import com.oplus.metis.v2.rule.builtins.timertriggered.args.TimerTriggeredArgs;
import com.oplus.sdp.instant.InstantPeriod;

import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

/**
 * Turns a start spec, an end spec and a duration into an instant period.
 */
public final class PeriodResolver {
    private PeriodResolver() {
    }

    /**
     * The start is the start spec's time plus its offset, or defaultStart plus the offset when the
     * spec gives no time. The end is the end spec's time plus its offset; else start plus duration;
     * else defaultEnd; else the start itself. A time of day alone (no date) counts for today.
     * Returns null when the end lies before the start.
     */
    public static InstantPeriod resolveWindow(TimerTriggeredArgs.OffsetDateTimeSpec start, TimerTriggeredArgs.OffsetDateTimeSpec end,
                                              Long duration, ZonedDateTime defaultStart, ZonedDateTime defaultEnd) {
        ZonedDateTime now = ZonedDateTime.now();
        Long startTime = start != null ? start.resolveDateTime() : null;
        long startMillis = startTime != null ? anchor(startTime, now) : defaultStart.toInstant().toEpochMilli();
        if (start != null && start.getOffset() != null) {
            startMillis += start.getOffset();
        }
        Long endTime = end != null ? end.resolveDateTime() : null;
        long endMillis;
        if (endTime != null) {
            endMillis = anchor(endTime, now) + (end.getOffset() != null ? end.getOffset() : 0L);
        } else if (duration != null) {
            endMillis = startMillis + duration;
        } else if (defaultEnd != null) {
            endMillis = defaultEnd.toInstant().toEpochMilli();
        } else {
            endMillis = startMillis;
        }
        if (endMillis < startMillis) {
            return null;
        }
        return new InstantPeriod(startMillis, endMillis);
    }

    private static long anchor(long time, ZonedDateTime now) {
        if (time >= 0 && time < TimeUnit.DAYS.toMillis(1)) {
            return now.toLocalDate().atStartOfDay(now.getZone()).toInstant().toEpochMilli() + time;
        }
        return time;
    }
}
