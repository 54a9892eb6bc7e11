package com.oplus.sdp.timer;

/**
 * The callbacks of an alarm timer.
 */
public final class AlarmTimer {

    private AlarmTimer() {
    }

    /** Runs when the timer goes off. */
    public interface TimerCallback {
        void onTrigger();
    }

    /** Told when a still-pending timer goes off. */
    public interface Observer {
        void onAlarm();
    }
}
