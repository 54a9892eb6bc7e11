package com.oplus.metis.v2.util.timer.timerservice.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oplus.sdp.dispatch.DispatchTask;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.timer.AlarmTimer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Timers of the pantanal suggestions kept on AlarmManager: the callback of each timer id, fired
 * by AlarmBroadcastReceiver when the alarm with that id goes off (DispatchTask type 16).
 */
public final class TimerServiceBasedOnAlarmManager {
    public static final String EXTRA_TIMER_ID = "timerId";

    public static final ConcurrentHashMap<String, AlarmTimer.TimerCallback> timerCallbacks = new ConcurrentHashMap<>();

    private TimerServiceBasedOnAlarmManager() {
    }

    /** Receives the alarms and hands each timer id on to the background task. */
    public static final class AlarmBroadcastReceiver extends BroadcastReceiver {
        public static final int classInit = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            EventHubBus.INSTANCE.post(new DispatchTask(intent != null ? intent.getStringExtra(EXTRA_TIMER_ID) : null, 16));
        }
    }
}
