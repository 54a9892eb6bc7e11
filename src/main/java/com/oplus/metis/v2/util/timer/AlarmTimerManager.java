package com.oplus.metis.v2.util.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.sdp.alarm.task.AlarmTask;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.runnables.TaskRunnable;
import com.oplus.sdp.timer.AlarmTimer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One-shot timers on the system AlarmManager, so they go off even while the process sleeps. When
 * an alarm arrives its task runs on the event hub, then the timer is forgotten.
 */
public final class AlarmTimerManager {

    private static final String TAG = "AlarmTimerManager";
    private static final String ACTION_ALARM = "com.oplus.metis.action.ALARM_TIMER";
    private static final String EXTRA_TAG = "alarm_tag";

    /** State of an armed timer that has not gone off yet. */
    public static final int STATE_PENDING = 0;

    public static final AlarmTimerManager INSTANCE = new AlarmTimerManager();

    /** The task of each armed timer, by tag. */
    public static final Map<String, AlarmTask> tasks = new ConcurrentHashMap<>();

    /** The state of each armed timer, by tag. */
    public static final Map<String, Integer> timerStates = new ConcurrentHashMap<>();

    private boolean receiverRegistered;

    private AlarmTimerManager() {
    }

    /**
     * Arms a one-shot timer at the given wall-clock time, replacing a timer of the same tag.
     *
     * @param wakeup      wake the device when it goes off
     * @param exact       go off at exactly that time rather than when the system batches alarms
     * @param whileIdle   go off even in doze
     */
    public synchronized void setTimer(String tag, boolean wakeup, boolean exact, boolean whileIdle,
                                      long triggerAtMillis, AlarmTimer.TimerCallback callback) {
        Context context = SdpApplication.instance;
        if (context == null || tag == null) {
            SceneUtils.updateMetisValue(TAG, "setTimer: no context or tag");
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            SceneUtils.updateMetisValue(TAG, "setTimer: no AlarmManager");
            return;
        }
        registerReceiver(context);
        tasks.put(tag, new AlarmTask(tag, callback));
        timerStates.put(tag, STATE_PENDING);
        int type = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
        PendingIntent operation = pendingIntent(context, tag);
        if (whileIdle) {
            if (exact) {
                alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
            } else {
                alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, operation);
            }
        } else if (exact) {
            alarmManager.setExact(type, triggerAtMillis, operation);
        } else {
            alarmManager.set(type, triggerAtMillis, operation);
        }
        SceneUtils.queryMetisValue(TAG, "setTimer " + tag + " at " + triggerAtMillis);
    }

    /**
     * The timer of this tag went off (its task has run): it is forgotten.
     */
    public void onAlarm(String tag) {
        tasks.remove(tag);
        synchronized (timerStates) {
            timerStates.remove(tag);
        }
    }

    private static PendingIntent pendingIntent(Context context, String tag) {
        Intent intent = new Intent(ACTION_ALARM).setPackage(context.getPackageName()).putExtra(EXTRA_TAG, tag);
        return PendingIntent.getBroadcast(context, tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void registerReceiver(Context context) {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                EventHubBus.INSTANCE.execute(new TaskRunnable(intent.getStringExtra(EXTRA_TAG), 17));
            }
        }, new IntentFilter(ACTION_ALARM), Context.RECEIVER_NOT_EXPORTED);
    }
}
