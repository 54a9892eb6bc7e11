/*
 * Builds a repeating timer rule from timer-triggered arguments. It first resolves the active
 * period against the current time, then resolves a wider range window between fixed far-past and
 * far-future bounds. Both windows, the repeat interval and the optional flags go into a
 * TimerRuleBuilder, which is validated before building. The method yields null when either window
 * cannot be resolved or when no repeat interval is supplied, so only repeating rules are ever
 * produced.
 */
package com.oplus.sdp.periodic;

import com.oplus.metis.v2.rule.builtins.timertriggered.args.TimerTriggeredArgs;
import com.oplus.sdp.rule.TimerRule;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.trigger.builder.TimerRuleBuilder;
import com.oplus.sdp.spec.PeriodResolver;
import com.oplus.sdp.instant.InstantPeriod;
import com.oplus.sdp.timertriggered.AbstractTimerTriggered;

import java.time.ZoneId;
import java.time.ZonedDateTime;

public final class PeriodicTriggeredRule extends AbstractTimerTriggered {
    @Override
    public final TimerRule createTimerRule(TimerTriggeredArgs timerTriggeredArgs) {
        Intrinsics.checkNotNullParameter(timerTriggeredArgs, "timerTriggeredArgs");
        ZonedDateTime now = ZonedDateTime.now();
        Intrinsics.checkNotNullExpressionValue(now, "now(...)");
        // The current time is the reference point and no upper bound is given here; a null result
        // means no usable period, so no rule is created.
        InstantPeriod period = PeriodResolver.resolveWindow(timerTriggeredArgs.getStart(), timerTriggeredArgs.getEnd(), timerTriggeredArgs.getDuration(), now, null);
        if (period == null) {
            return null;
        }
        Long repeatInterval = timerTriggeredArgs.getRepeatInterval();
        // A missing repeat interval falls through to the final return null, so one-shot timers are
        // never built by this rule.
        if (repeatInterval != null) {
            long longValue = repeatInterval.longValue();
            // When the range fields are absent or partial, the range is resolved between these
            // fixed bounds in the system default zone rather than against the current time.
            ZonedDateTime rangeMin = ZonedDateTime.of(2000, 1, 1, 0, 0, 0, 0, ZoneId.systemDefault());
            Intrinsics.checkNotNullExpressionValue(rangeMin, "of(...)");
            ZonedDateTime rangeMax = ZonedDateTime.of(2200, 1, 1, 0, 0, 0, 0, ZoneId.systemDefault());
            Intrinsics.checkNotNullExpressionValue(rangeMax, "of(...)");
            InstantPeriod range = PeriodResolver.resolveWindow(timerTriggeredArgs.getRangeStart(), timerTriggeredArgs.getRangeEnd(), timerTriggeredArgs.getRangeDuration(), rangeMin, rangeMax);
            if (range == null) {
                return null;
            }
            // The range window is set through the builder call, while repeat interval and period
            // are assigned directly on the builder's fields.
            TimerRuleBuilder builder = (TimerRuleBuilder) new TimerRuleBuilder().setWindow(range);
            builder.repeatInterval = longValue;
            builder.period = period;
            Long flexDuration = timerTriggeredArgs.getFlexDuration();
            // A missing flex duration becomes 0, and missing exact, allowWhileIdle and autoRepeat
            // flags each become false.
            TimerRuleBuilder flexBuilder = (TimerRuleBuilder) builder.setFlexDuration(flexDuration != null ? flexDuration.longValue() : 0L);
            Boolean exact = timerTriggeredArgs.getExact();
            flexBuilder.exact = exact != null ? exact.booleanValue() : false;
            Boolean allowWhileIdle = timerTriggeredArgs.getAllowWhileIdle();
            flexBuilder.allowWhileIdle = allowWhileIdle != null ? allowWhileIdle.booleanValue() : false;
            Boolean autoRepeatTrigger = timerTriggeredArgs.getAutoRepeatTrigger();
            flexBuilder.autoRepeat = autoRepeatTrigger != null ? autoRepeatTrigger.booleanValue() : false;
            // Validation runs only after every field is set, so it checks the complete
            // configuration just before build.
            flexBuilder.validate();
            return flexBuilder.build();
        }
        return null;
    }

    @Override
    public final String getName() {
        // Name returned for this timer-triggered type.
        return "periodicTriggered";
    }
}
