/*
 * Turns timer-trigger arguments into a rule that fires on a given day of the month.
 * createTimerRule checks the day, converts the start into a millisecond offset within one day and
 * derives a duration. It then resolves an outer validity window and copies the scheduling flags
 * into a TimerRuleBuilder. An invalid or unresolved input at any step returns null instead of a
 * rule.
 */
package com.oplus.sdp.timertrigger;

import com.oplus.metis.v2.rule.builtins.timertriggered.args.TimerTriggeredArgs;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.clock.AppLogger;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.instant.InstantPeriod;
import com.oplus.sdp.rule.TimerRule;
import com.oplus.sdp.schedule.MonthDayPeriod;
import com.oplus.sdp.spec.MonthDaySpec;
import com.oplus.sdp.spec.PeriodResolver;
import com.oplus.sdp.timertriggered.AbstractTimerTriggered;
import com.oplus.sdp.trigger.builder.TimerRuleBuilder;

import java.time.Month;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

public final class EveryDayOfMonthArgsVisitor extends AbstractTimerTriggered {
    @Override
    public final String getName() {
        return "everyDayOfMonthTriggered";
    }

    @Override
    public final TimerRule createTimerRule(TimerTriggeredArgs timerTriggeredArgs) {
        Intrinsics.checkNotNullParameter(timerTriggeredArgs, "timerTriggeredArgs");
        
        ZonedDateTime now = ZonedDateTime.now();
        Intrinsics.checkNotNullExpressionValue(now, "now(...)");

        MonthDaySpec monthDaySpec = null;
        Integer dayOfMonth = timerTriggeredArgs.getDayOfMonth();
        if (dayOfMonth != null) {
            int dom = dayOfMonth;
            // Rejects days outside 1 to 31, and days above 29 when the month is February; a
            // rejected day is recorded and the method ends with null.
            if (dom > 31 || dom < 1 || (timerTriggeredArgs.getMonth() == Month.FEBRUARY && dom > 29)) {
                SceneUtils.updateMetisValue("EveryDayOfMonthArgsVisitor", FormatUtils.formatWithInt("Invalid dayOfMonth: ", dom));
            } else {
                // getStart() is dereferenced without a null check, so a start spec is required. A
                // start that resolves to null leaves the spec null and the method returns null.
                Long resolveStartTime = timerTriggeredArgs.getStart().resolveDateTime();
                if (resolveStartTime != null) {
                    Long mixedArg = Boxing.boxLong(AppLogger.millisUntilNext(resolveStartTime, now));
                    if (mixedArg != null) {
                        long mixedArg0 = mixedArg;
                        Long mixedArg1 = timerTriggeredArgs.getStart().getOffset();
                        // Milliseconds from now until the next start, plus the spec's own optional
                        // offset, which counts as 0 when absent.
                        long mixedArg2 = mixedArg0 + (mixedArg1 != null ? mixedArg1.longValue() : 0L);
                        long withinOneDay = TimeUnit.DAYS.toMillis(1);
                        // Bounds are inclusive, so 0 and exactly one day are accepted. Example: a
                        // next start 2h away with a +30min offset gives 9000000 ms, which passes.
                        if (mixedArg2 < 0 || mixedArg2 > withinOneDay) {
                            SceneUtils.updateMetisValue("EveryDayOfMonthArgsVisitor", "Invalid offset: " + timerTriggeredArgs.getStart() + ' ' + timerTriggeredArgs.getStart().getOffset());
                        } else {
                            Long mixedArgEnd = null;
                            TimerTriggeredArgs.OffsetDateTimeSpec end = timerTriggeredArgs.getEnd();
                            if (end != null) {
                                Long endTime = end.resolveDateTime();
                                if (endTime != null) {
                                    Long mixedEndArg = Boxing.boxLong(AppLogger.millisUntilNext(endTime, now));
                                    if (mixedEndArg != null) {
                                        long mixedEndArg0 = mixedEndArg;
                                        Long mixedEndArg1 = timerTriggeredArgs.getEnd().getOffset();
                                        // End offset, computed the same way as the start but
                                        // without the one-day bound.
                                        mixedArgEnd = mixedEndArg0 + (mixedEndArg1 != null ? mixedEndArg1.longValue() : 0L);
                                    }
                                }
                            }
                            Long mixedDuration = timerTriggeredArgs.getDuration();
                            // An explicit duration wins, then end offset minus start offset, then
                            // 0. Example: start 8h, end 10h and no duration give 7200000 ms. An
                            // end before the start yields a negative value.
                            long duration = mixedDuration != null ? mixedDuration.longValue() : mixedArgEnd != null ? mixedArgEnd - mixedArg2 : 0L;
                            monthDaySpec = new MonthDaySpec(timerTriggeredArgs.getMonth(), dom, mixedArg2, duration);
                        }
                    }
                }
            }
        }

        // Each rejected path above leaves monthDaySpec null.
        if (monthDaySpec == null) return null;

        // Wide fixed bounds handed to PeriodResolver together with the optional range start, end
        // and duration. A null window means no rule is built.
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
        // allowExpired defaults to false when absent, as do exact, allowWhileIdle and autoRepeat
        // below.
        MonthDayPeriod period = new MonthDayPeriod(monthDaySpec.month, monthDaySpec.dayOfMonth, monthDaySpec.offset, monthDaySpec.duration, timerTriggeredArgs.getAllowExpired() != null ? timerTriggeredArgs.getAllowExpired().booleanValue() : false);

        // The same MonthDayPeriod object serves as both period and schedule.
        builder.period = period;
        builder.schedule = period;
        Long flexDuration = timerTriggeredArgs.getFlexDuration();
        // An absent flex duration becomes 0.
        builder = (TimerRuleBuilder) (builder.setFlexDuration(flexDuration != null ? flexDuration.longValue() : 0));
        builder.exact = timerTriggeredArgs.getExact() != null ? timerTriggeredArgs.getExact().booleanValue() : false;
        builder.allowWhileIdle = timerTriggeredArgs.getAllowWhileIdle() != null ? timerTriggeredArgs.getAllowWhileIdle().booleanValue() : false;
        builder.autoRepeat = timerTriggeredArgs.getAutoRepeatTrigger() != null ? timerTriggeredArgs.getAutoRepeatTrigger().booleanValue() : false;

        builder.validate();
        return builder.build();
    }
}
