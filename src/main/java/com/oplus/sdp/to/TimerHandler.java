/*
 * Runs the delayed duration checks of TimerManager on its looper. For message code 1, obj holds
 * the value and timestamp captured when the timer was set, and the current value of the same URI
 * is read again. The knowledge manager is fired only if both are unchanged. The pending-timer key
 * is removed in every case, and other message codes are ignored.
 */
package com.oplus.sdp.to;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.metisstats.MetisStatistics;

public final class TimerHandler extends Handler {
    public final TimerManager owner;

    public TimerHandler(TimerManager timerManager, Looper looper) {
        super(looper);
        this.owner = timerManager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            TimerManager.StampedValue expected = (TimerManager.StampedValue) message.obj;
            // Null when the resource or its hasValue/timeStamp literals are gone, and then the
            // timer does not fire.
            TimerManager.StampedValue current = this.owner.findStamp(expected.uri);
            boolean fired = false;
            if (current != null) {
                TimerManager timerManager = this.owner;
                timerManager.getClass();
                // Fire only if the value has not changed since the timer was scheduled
                if (expected.value.equals(current.value) && expected.timestamp == current.timestamp) {
                    timerManager.knowledgeManager.emergencyFire();
                    MetisStatistics.scheduleStatisticTask("timer_manager_count");
                    fired = true;
                }
                if (fired) {
                    SceneUtils.queryMetisInt("TimerManager", "SEND_DELAY_MESSAGE OnMeasurableStatusTimer(): now = " + current);
                }
            }
            if (!fired) {
                SceneUtils.queryMetisValue("TimerManager", "SEND_DELAY_MESSAGE NOT fire timer : old = " + expected + "; now = " + current);
            }
            // The key is "DurationCheckTimer_" plus the StampedValue's toString plus arg1, so it
            // must match the key used when the timer was added.
            this.owner.pendingTimers.remove("DurationCheckTimer_" + expected + message.arg1);
        }
    }
}
