package com.oplus.sdp.scheduler;

import com.oplus.metis.v2.util.timer.timerservice.impl.TimerServiceBasedOnAlarmManager;
import com.oplus.sdp.timer.AlarmTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule's timer: its id, the rule it serves, its period and state, and the callback and payload
 * it carries until it is released. Its listener is told when it triggers. Rule timers (TimerRule)
 * extend it with the times they go off at.
 */
public class Timer {
    public String id;
    public final String ruleName;
    public final long period;
    /** Throttled timers share one delayed fire instead of firing at once. */
    public final boolean throttled;
    public AlarmTimer.TimerCallback callback;
    public Object payload;
    public volatile State state = State.WAITING;
    /** Start and end (epoch millis) of the occurrence the timer is in or waits for; empty when unknown. */
    public final List<Long> rangeTimes = new ArrayList<>();
    public TimerServiceBasedOnAlarmManager timerService;
    public Listener listener;

    public Timer(String id, String ruleName, long period, boolean throttled) {
        this.id = id;
        this.ruleName = ruleName;
        this.period = period;
        this.throttled = throttled;
    }

    public final void setState(State state) {
        this.state = state;
    }

    /** Whether the timer will go off again. A bare timer has no times of its own. */
    public boolean hasNext() {
        return false;
    }

    /** Arms the timer for its next time; a bare timer has none. */
    public void schedule() {
    }

    /** Disarms the timer's pending alarm. */
    public void cancel() {
        if (timerService != null && id != null) {
            timerService.cancelTimer(id);
        }
    }

    /** Who listens to a timer: the shortcuts app reads its own fire round. */
    public enum CustomerType {
        MASTER,
        SHORTCUTS
    }

    public enum State {
        WAITING,
        RUNNING,
        FINISHED
    }

    /** How a timer went off. */
    public enum Event {
        TRIGGERED,
        TRIGGERED_ONCE
    }

    /** Told when a timer goes off. */
    public interface Listener {
        void onTimerEvent(Timer timer, Event eventType);
    }
}
