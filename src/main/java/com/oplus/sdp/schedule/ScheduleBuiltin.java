package com.oplus.sdp.schedule;

import com.oplus.metis.v2.rule.builtins.timertriggered.args.TimerTriggeredArgs;
import com.oplus.sdp.clock.AppLogger;
import com.oplus.sdp.instant.InstantPeriod;
import com.oplus.sdp.rule.TimerRule;
import com.oplus.sdp.spec.PeriodResolver;
import com.oplus.sdp.timertriggered.AbstractTimerTriggered;
import com.oplus.sdp.trigger.builder.TimerRuleBuilder;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

/**
 * Rule builtin "schedule": the timer builtin that fires every day at the start time of day, the
 * daily counterpart of everyDayOfWeekTriggered. With weekType and setDate it keeps to the
 * working days that DayPeriod accepts (no Sundays, Saturdays of every other week).
 */
public final class ScheduleBuiltin extends AbstractTimerTriggered {
    public static final ScheduleBuiltin INSTANCE = new ScheduleBuiltin();

    @Override
    public final String getName() {
        return "schedule";
    }

    /** Null when the start is missing or the window cannot be built. */
    @Override
    public final TimerRule createTimerRule(TimerTriggeredArgs args) {
        ZonedDateTime now = ZonedDateTime.now();
        Long start = args.getStart().resolveDateTime();
        if (start == null) {
            return null;
        }
        Long startOffset = args.getStart().getOffset();
        long day = TimeUnit.DAYS.toMillis(1);
        long offset = AppLogger.millisUntilNext(start, now) + (startOffset != null ? startOffset : 0L);
        // Only the time of day counts: the offset is folded into 0 to one day.
        long timeOfDay = ((offset % day) + day) % day;
        Long end = null;
        if (args.getEnd() != null && args.getEnd().resolveDateTime() != null) {
            Long endOffset = args.getEnd().getOffset();
            end = AppLogger.millisUntilNext(args.getEnd().resolveDateTime(), now) + (endOffset != null ? endOffset : 0L);
        }
        long duration = args.getDuration() != null ? args.getDuration() : end != null ? end - offset : 0L;
        InstantPeriod window = PeriodResolver.resolveWindow(args.getRangeStart(), args.getRangeEnd(), args.getRangeDuration(),
                ZonedDateTime.of(2000, 1, 1, 0, 0, 0, 0, ZoneId.systemDefault()), ZonedDateTime.of(2200, 1, 1, 0, 0, 0, 0, ZoneId.systemDefault()));
        if (window == null) {
            return null;
        }
        DayPeriod period = new DayPeriod(timeOfDay, duration, Boolean.TRUE.equals(args.getAllowExpired()), args.getWeekType(), args.getSetDate());
        TimerRuleBuilder builder = new TimerRuleBuilder().setWindow(window);
        builder.period = period;
        builder.schedule = period;
        builder.setFlexDuration(args.getFlexDuration() != null ? args.getFlexDuration() : 0L);
        builder.exact = Boolean.TRUE.equals(args.getExact());
        builder.allowWhileIdle = Boolean.TRUE.equals(args.getAllowWhileIdle());
        builder.autoRepeat = Boolean.TRUE.equals(args.getAutoRepeatTrigger());
        builder.validate();
        return builder.build();
    }
}
