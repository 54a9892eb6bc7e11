package com.oplus.metis.v2.util.timer.timerservice.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.dispatch.DispatchTask;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.timer.AlarmTimer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Timers of the pantanal suggestions kept on AlarmManager: the callback of each timer id, fired
 * by AlarmBroadcastReceiver when the alarm with that id goes off (DispatchTask type 16).
 */
public final class TimerServiceBasedOnAlarmManager {
    public static final String EXTRA_TIMER_ID = "timerId";
    private static final String TAG = "TimerServiceBasedOnAlarmManager";
    private static final String ACTION_TIMER = "com.oplus.metis.action.TIMER_SERVICE_ALARM";

    public static final TimerServiceBasedOnAlarmManager INSTANCE = new TimerServiceBasedOnAlarmManager();

    public static final ConcurrentHashMap<String, AlarmTimer.TimerCallback> timerCallbacks = new ConcurrentHashMap<>();

    private boolean receiverRegistered;

    private TimerServiceBasedOnAlarmManager() {
    }

    /**
     * Arms the alarm of timerId at triggerAtMillis (wall clock, waking the device), replacing an
     * earlier alarm of that id; callback runs when it goes off.
     */
    public synchronized void setTimer(String timerId, long triggerAtMillis, boolean exact, boolean allowWhileIdle,
                                      AlarmTimer.TimerCallback callback) {
        Context context = SdpApplication.appContext;
        AlarmManager alarmManager = context != null ? (AlarmManager) context.getSystemService(Context.ALARM_SERVICE) : null;
        if (alarmManager == null || timerId == null) {
            SceneUtils.updateMetisValue(TAG, "setTimer: no context, AlarmManager or timer id");
            return;
        }
        if (!receiverRegistered) {
            context.registerReceiver(new AlarmBroadcastReceiver(), new IntentFilter(ACTION_TIMER), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        timerCallbacks.put(timerId, callback);
        PendingIntent operation = pendingIntent(context, timerId);
        if (allowWhileIdle) {
            if (exact) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
            }
        } else if (exact) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
        SceneUtils.queryMetisValue(TAG, "setTimer " + timerId + " at " + triggerAtMillis);
    }

    /** Disarms the alarm of timerId and forgets its callback. */
    public synchronized void cancelTimer(String timerId) {
        timerCallbacks.remove(timerId);
        Context context = SdpApplication.appContext;
        AlarmManager alarmManager = context != null ? (AlarmManager) context.getSystemService(Context.ALARM_SERVICE) : null;
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent(context, timerId));
        }
    }

    private static PendingIntent pendingIntent(Context context, String timerId) {
        Intent intent = new Intent(ACTION_TIMER).setPackage(context.getPackageName()).putExtra(EXTRA_TIMER_ID, timerId);
        return PendingIntent.getBroadcast(context, timerId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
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
