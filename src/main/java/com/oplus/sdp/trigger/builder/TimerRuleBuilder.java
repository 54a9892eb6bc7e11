package com.oplus.sdp.trigger.builder;

import com.oplus.sdp.instant.InstantPeriod;
import com.oplus.sdp.rule.TimerRule;
import com.oplus.sdp.schedule.TimePeriod;
import com.oplus.sdp.time.TimeSpan;

/**
 * Collects what a TimerRule needs: the window its occurrences must start in, the first
 * occurrence (period), the recurring schedule or repeat interval, and the alarm flags.
 */
public class TimerRuleBuilder {
    public InstantPeriod window;
    public TimeSpan period;
    public TimePeriod schedule;
    public long repeatInterval;
    public long flexDuration;
    public boolean exact;
    public boolean allowWhileIdle;
    public boolean autoRepeat;

    public TimerRuleBuilder setWindow(InstantPeriod window) {
        this.window = window;
        return this;
    }

    public TimerRuleBuilder setFlexDuration(long flexDuration) {
        this.flexDuration = flexDuration;
        return this;
    }

    /** Throws IllegalArgumentException when the window or period is missing or invalid. */
    public void validate() {
        if (window == null || !window.isValid()) {
            throw new IllegalArgumentException("invalid window " + window);
        }
        if (period == null) {
            throw new IllegalArgumentException("period is required");
        }
        if (repeatInterval < 0 || flexDuration < 0) {
            throw new IllegalArgumentException("negative repeatInterval " + repeatInterval + " or flexDuration " + flexDuration);
        }
    }

    public TimerRule build() {
        return new TimerRule(this);
    }
}
