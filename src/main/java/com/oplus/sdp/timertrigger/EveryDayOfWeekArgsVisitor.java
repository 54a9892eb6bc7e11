/*
 * Turns timer-trigger arguments into a rule that fires on a given weekday. createTimerRule turns
 * the start into an offset from now, folds whole days of that offset into the weekday and keeps
 * the remainder as the time of day. It then derives a duration, resolves the outer window and
 * copies the flags into a TimerRuleBuilder. It returns null when the weekday, start or window
 * cannot be resolved.
 */
package com.oplus.sdp.timertrigger;

import com.oplus.metis.v2.rule.builtins.timertriggered.args.TimerTriggeredArgs;
import com.oplus.sdp.clock.AppLogger;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.instant.InstantPeriod;
import com.oplus.sdp.rule.TimerRule;
import com.oplus.sdp.schedule.DayOfWeekPeriod;
import com.oplus.sdp.spec.DayOfWeekSpec;
import com.oplus.sdp.spec.PeriodResolver;
import com.oplus.sdp.timertriggered.AbstractTimerTriggered;
import com.oplus.sdp.trigger.builder.TimerRuleBuilder;

import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

public final class EveryDayOfWeekArgsVisitor extends AbstractTimerTriggered {
    @Override
    public final String getName() {
        return "everyDayOfWeekTriggered";
    }

    @Override
    public final TimerRule createTimerRule(TimerTriggeredArgs timerTriggeredArgs) {
        Intrinsics.checkNotNullParameter(timerTriggeredArgs, "timerTriggeredArgs");

        ZonedDateTime now = ZonedDateTime.now();
        Intrinsics.checkNotNullExpressionValue(now, "now(...)");

        DayOfWeekSpec dayOfWeekSpec = null;
        DayOfWeek dayOfWeek = timerTriggeredArgs.getDayOfWeek();
        // A null weekday skips all work, and the method returns null.
        if (dayOfWeek != null) {

            // getStart() is dereferenced without a null check, so a start spec is required.
            Long start = timerTriggeredArgs.getStart().resolveDateTime();
            if (start != null) {
                Long offset = Boxing.boxLong(AppLogger.millisUntilNext(start, now));
                if (offset != null) {
                    long mixedOffset0 = offset;
                    Long offset1 = timerTriggeredArgs.getStart().getOffset();
                    // Unlike the day-of-month variant, this offset is not limited to one day;
                    // excess days shift the weekday instead of rejecting the input.
                    long offset_ = mixedOffset0 + (offset1 != null ? offset1.longValue() : 0L);
                    long withinOneDay = TimeUnit.DAYS.toMillis(1);
                    // Java division truncates toward zero, so a negative offset leaves a negative
                    // remainder, and the step below turns this into floor division. Example: -1h
                    // gives d=0 and o=-1h, which become o=23h and d=-1, moving the day back one.
                    long d = offset_ / withinOneDay;
                    long o = offset_ % withinOneDay;
                    if (o < 0) {
                        o += withinOneDay;
                        d -= 1;
                    }
                    // DayOfWeek.plus wraps around the week, so d may have any size or sign.
                    // Example: 26h gives d=1 and o=2h, so MONDAY becomes TUESDAY with a 2h offset.
                    dayOfWeek = dayOfWeek.plus(d);
                    Intrinsics.checkNotNullExpressionValue(dayOfWeek, "plus(...)");

                    Long end = null;
                    TimerTriggeredArgs.OffsetDateTimeSpec end2 = timerTriggeredArgs.getEnd();
                    if (end2 != null) {
                        Long endTime = end2.resolveDateTime();
                        if (endTime != null) {
                            Long endOffset = Boxing.boxLong(AppLogger.millisUntilNext(endTime, now));
                            if (endOffset != null) {
                                long mixedArgEnd1 = endOffset;
                                Long offsetEnd = timerTriggeredArgs.getEnd().getOffset();
                                // End offset, built like the start offset but left unreduced.
                                end = mixedArgEnd1 + (offsetEnd != null ? offsetEnd.longValue() : 0L);
                            }
                        }
                    }

                    Long duration = timerTriggeredArgs.getDuration();
                    // Taken from the full offset, not the reduced o: start 26h and end 28h give
                    // 2h. An explicit duration wins, and with neither a duration nor an end the
                    // result is 0.
                    long duration2 = duration != null ? duration.longValue() : end != null ? end - offset_ : 0;
                    dayOfWeekSpec = new DayOfWeekSpec(dayOfWeek, o, duration2);
                }
            }
        }

        if (dayOfWeekSpec == null) return null;

        // Wide fixed bounds given to PeriodResolver along with the optional range args. A null
        // window yields no rule.
        ZonedDateTime rangeStartTime = ZonedDateTime.of(2000,1,1,0,0,0,0, ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(rangeStartTime, "of(...)");
        ZonedDateTime rangeEndTime = ZonedDateTime.of(2200,1,1,0,0,0,0, ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(rangeEndTime, "of(...)");


        TimerTriggeredArgs.OffsetDateTimeSpec start = timerTriggeredArgs.getRangeStart();
        TimerTriggeredArgs.OffsetDateTimeSpec end = timerTriggeredArgs.getRangeEnd();
        Long duration = timerTriggeredArgs.getRangeDuration();
        InstantPeriod window = PeriodResolver.resolveWindow(start, end, duration, rangeStartTime, rangeEndTime);
        if (window == null) return null;

        TimerRuleBuilder builder = new TimerRuleBuilder();
        builder = (TimerRuleBuilder) (builder.setWindow(window));
        // Optional flags here and below default to false when absent, and flexDuration defaults to
        // 0.
        DayOfWeekPeriod period = new DayOfWeekPeriod(dayOfWeekSpec.dayOfWeek, dayOfWeekSpec.offset, dayOfWeekSpec.duration, timerTriggeredArgs.getAllowExpired() != null ? timerTriggeredArgs.getAllowExpired().booleanValue() : false);

        // A single DayOfWeekPeriod object serves as both period and schedule.
        builder.period = period;
        builder.schedule = period;
        Long flexDuration = timerTriggeredArgs.getFlexDuration();
        builder = (TimerRuleBuilder) (builder.setFlexDuration(flexDuration != null ? flexDuration.longValue() : 0));
        builder.exact = timerTriggeredArgs.getExact() != null ? timerTriggeredArgs.getExact().booleanValue() : false;
        builder.allowWhileIdle = timerTriggeredArgs.getAllowWhileIdle() != null ? timerTriggeredArgs.getAllowWhileIdle().booleanValue() : false;
        builder.autoRepeat = timerTriggeredArgs.getAutoRepeatTrigger() != null ? timerTriggeredArgs.getAutoRepeatTrigger().booleanValue() : false;

        builder.validate();
        return builder.build();
    }
}
