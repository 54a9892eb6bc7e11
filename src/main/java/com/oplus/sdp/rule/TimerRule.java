package com.oplus.sdp.rule;

import com.oplus.sdp.instant.InstantPeriod;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.schedule.TimePeriod;
import com.oplus.sdp.scheduler.Timer;
import com.oplus.sdp.time.TimeSpan;
import com.oplus.sdp.trigger.builder.TimerRuleBuilder;

/**
 * The timer a timer builtin builds for its rule: it goes off at the start of each occurrence of
 * its period while that start lies inside the allowed window. A period that is a TimePeriod moves
 * on to its next occurrence after each trigger; otherwise a positive repeat interval shifts it;
 * with neither the timer goes off once.
 */
public final class TimerRule extends Timer {
    private static final String TAG = "TimerRule";

    public final InstantPeriod window;
    public TimeSpan period;
    public final TimePeriod schedule;
    public final long repeatInterval;
    public final long flexDuration;
    public final boolean exact;
    public final boolean allowWhileIdle;
    public final boolean autoRepeat;

    public TimerRule(TimerRuleBuilder builder) {
        super(null, null, builder.repeatInterval, true);
        this.window = builder.window;
        this.period = builder.period;
        this.schedule = builder.schedule;
        this.repeatInterval = builder.repeatInterval;
        this.flexDuration = builder.flexDuration;
        this.exact = builder.exact;
        this.allowWhileIdle = builder.allowWhileIdle;
        this.autoRepeat = builder.autoRepeat;
        updateRangeTimes();
    }

    /** True while the current occurrence starts no later than the window's end. */
    @Override
    public boolean hasNext() {
        return period != null && period.getStart() <= window.endTimeMilli;
    }

    /** Arms the alarm at the current occurrence's start, or not before the window opens. */
    @Override
    public void schedule() {
        skipPassedRepeats();
        if (!hasNext()) {
            setState(State.FINISHED);
            return;
        }
        long triggerAt = Math.max(period.getStart(), window.startTimeMilli);
        callback = this::onTrigger;
        if (timerService == null) {
            SceneUtils.updateMetisValue(TAG, "schedule " + id + " without timer service");
            return;
        }
        timerService.setTimer(id, triggerAt, exact, allowWhileIdle, callback);
    }

    /** Tells the listener, then waits for the next occurrence or finishes. */
    public void onTrigger() {
        if (state == State.FINISHED) {
            return;
        }
        setState(State.RUNNING);
        Listener timerListener = listener;
        if (timerListener != null) {
            timerListener.onTimerEvent(this, autoRepeat ? Event.TRIGGERED : Event.TRIGGERED_ONCE);
        }
        if (moveToNext() && hasNext()) {
            setState(State.WAITING);
            schedule();
        } else {
            setState(State.FINISHED);
        }
    }

    private boolean moveToNext() {
        if (schedule != null) {
            schedule.advance();
            schedule.updateWindow();
            period = schedule;
        } else if (repeatInterval > 0 && period != null) {
            period = new InstantPeriod(period.getStart() + repeatInterval, period.getEnd() + repeatInterval);
        } else {
            return false;
        }
        updateRangeTimes();
        return true;
    }

    /** A repeating period whose occurrences already ended moves on to the first one not yet over. */
    private void skipPassedRepeats() {
        long now = System.currentTimeMillis();
        if (schedule == null && repeatInterval > 0 && period != null && period.getEnd() < now) {
            long steps = (now - period.getEnd()) / repeatInterval + 1;
            period = new InstantPeriod(period.getStart() + steps * repeatInterval, period.getEnd() + steps * repeatInterval);
            updateRangeTimes();
        }
    }

    private void updateRangeTimes() {
        rangeTimes.clear();
        if (period != null) {
            rangeTimes.add(period.getStart());
            rangeTimes.add(period.getEnd());
        }
    }

    @Override
    public String toString() {
        return "TimerRule(id=" + id + ", period=" + period + ", window=" + window + ", repeatInterval=" + repeatInterval
                + ", exact=" + exact + ", allowWhileIdle=" + allowWhileIdle + ", autoRepeat=" + autoRepeat + ", state=" + state + ')';
    }
}
