package com.oplus.sdp.alarm.task;

import com.oplus.sdp.timer.AlarmTimer;

/**
 * The work of one armed alarm: its callback, run once when the alarm goes off.
 */
public final class AlarmTask {

    public final String tag;

    public final AlarmTimer.TimerCallback callback;

    public AlarmTask(String tag, AlarmTimer.TimerCallback callback) {
        this.tag = tag;
        this.callback = callback;
    }

    public void execute() {
        if (callback != null) {
            callback.onTrigger();
        }
    }
}
