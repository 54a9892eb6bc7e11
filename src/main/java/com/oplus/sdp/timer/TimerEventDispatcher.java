/*
 * Keeps active timers by id in a shared concurrent map and forwards each timer event to the
 * delayed-dispatcher handler as a DispatchTask with code 11, so callbacks run off the timer's
 * thread.
 */
package com.oplus.sdp.timer;

import com.oplus.sdp.thread.HandlerThreadManager;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.scheduler.Timer;
import com.oplus.sdp.events.DispatchTask;
import com.oplus.sdp.timing.TimerRecord;

import java.util.concurrent.ConcurrentHashMap;

public final class TimerEventDispatcher implements Timer.Listener {
    public static final TimerEventDispatcher instance = new TimerEventDispatcher();
    public static final ConcurrentHashMap<String, TimerRecord> activeTimers = new ConcurrentHashMap<>();

    public static void releaseTimer(TimerRecord record) {
        // Only a record with zero listeners is torn down: it is cancelled, marked FINISHED,
        // cleared of callback and payload, and removed from activeTimers. Otherwise nothing
        // changes.
        if (record.listeners.size() == 0) {
            record.timer.cancel();
            record.timer.setState(Timer.State.FINISHED);
            Timer timer = record.timer;
            timer.callback = null;
            timer.payload = null;
            activeTimers.remove(record.timer.id);
        }
    }

    @Override // com.oplus.sdp.scheduler.Timer.Listener
    public final void onTimerEvent(Timer timer, Timer.Event eventType) {
        Intrinsics.checkNotNullParameter(timer, "timer");
        // The event is posted rather than handled inline, so this method returns as soon as the
        // task is queued.
        HandlerThreadManager.INSTANCE.delayedDispatcher.post(new DispatchTask(11, timer, eventType));
    }
}
