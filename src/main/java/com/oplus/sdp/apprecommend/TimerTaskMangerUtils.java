package com.oplus.sdp.apprecommend;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Repeating alarm for the app recommendation ad refresh: start(interval) arms an inexact
 * repeating alarm whose broadcast calls the current callback. AdvertisementManager cancels it
 * under lock.
 */
public final class TimerTaskMangerUtils {
    private static final String TAG = "TimerTaskMangerUtils";
    private static final String ACTION_TIMER = "com.oplus.metis.action.APP_RECOMMEND_AD_TIMER";

    public interface TimerCallback {
        void onTimer();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final Lazy<TimerTaskMangerUtils> INSTANCE = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, TimerTaskMangerUtils::new);

        public TimerTaskMangerUtils getInstance() {
            return INSTANCE.getValue();
        }
    }

    public final Object lock = new Object();
    public volatile boolean isRunning;
    public volatile TimerCallback callback;
    public PendingIntent pendingIntent;
    public final Lazy<AlarmManager> alarmManager = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> (AlarmManager) SdpApplication.appContext.getSystemService(Context.ALARM_SERVICE));
    private boolean receiverRegistered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TimerCallback current = callback;
            Logger2.debug(TAG, "timer fired, running:" + isRunning);
            if (isRunning && current != null) {
                current.onTimer();
            }
        }
    };

    /**
     * Arms the repeating alarm with the given interval in milliseconds; the first tick comes one
     * interval from now.
     */
    public void start(long intervalMillis) {
        Context context = SdpApplication.appContext;
        synchronized (lock) {
            if (!receiverRegistered) {
                context.registerReceiver(receiver, new IntentFilter(ACTION_TIMER), Context.RECEIVER_NOT_EXPORTED);
                receiverRegistered = true;
            }
            Intent intent = new Intent(ACTION_TIMER).setPackage(context.getPackageName());
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager manager = alarmManager.getValue();
            if (manager != null) {
                manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, pendingIntent);
            }
            isRunning = true;
            Logger2.info(TAG, "start timer, interval:" + intervalMillis);
        }
    }
}
