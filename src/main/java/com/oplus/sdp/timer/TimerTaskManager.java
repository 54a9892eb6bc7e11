package com.oplus.sdp.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.log2.SceneUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An hourly tick on an inexact repeating alarm. Each tick calls every listener; the alarm is armed
 * when the first listener is added.
 */
public final class TimerTaskManager {
    private static final String TAG = "TimerTaskManager";
    private static final String ACTION_TIMER_TASK = "com.oplus.metis.action.TIMER_TASK";

    public static final TimerTaskManager instance = new TimerTaskManager();

    public interface TimerListener {
        void onTimer();
    }

    private final List<TimerListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mStarted;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !ACTION_TIMER_TASK.equals(intent.getAction())) {
                return;
            }
            for (TimerListener listener : mListeners) {
                try {
                    listener.onTimer();
                } catch (Exception e) {
                    SceneUtils.updateMetisValue(TAG, "onTimer fail " + e);
                }
            }
        }
    };

    private TimerTaskManager() {
    }

    public void addListener(TimerListener listener) {
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        start();
    }

    private synchronized void start() {
        Context context = SdpApplication.appContext;
        if (mStarted || context == null) {
            return;
        }
        context.registerReceiver(mReceiver, new IntentFilter(ACTION_TIMER_TASK), Context.RECEIVER_NOT_EXPORTED);
        Intent intent = new Intent(ACTION_TIMER_TASK).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, pendingIntent);
        }
        mStarted = true;
        SceneUtils.queryMetisValue(TAG, "start hourly timer");
    }
}
