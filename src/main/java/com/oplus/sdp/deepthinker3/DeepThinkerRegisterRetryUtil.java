/*
 * Keeps a set of FinishListener observers and, while any are registered, a repeating alarm that
 * broadcasts a retry action. The constructor registers a receiver for that action, and each
 * broadcast launches one IO coroutine per observer that calls its onFinished. Adding an observer
 * starts the alarm if no PendingIntent is held. Removing the last observer cancels the alarm and
 * clears the PendingIntent, so a later add can start it again.
 */
package com.oplus.sdp.deepthinker3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.sdp.listener2.FinishListener;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import com.oplus.sdp.logcache.LogFacade;
import kotlin.LazyKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashSet;

public final class DeepThinkerRegisterRetryUtil implements KoinComponent {

    /**
     * The Context is resolved from Koin on first read, and the synchronized mode makes concurrent
     * first reads resolve it only once.
     */
    public final Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextResolver(this));

    /**
     * Holds null when the system service is not an AlarmManager, and every use checks for null.
     */
    public final Lazy alarmManagerLazy;

    /**
     * Non-null from the moment startRetryTimer builds the broadcast until the last observer is
     * removed, so it acts as the "timer started" flag.
     */
    public PendingIntent retryIntent;

    /**
     * An insertion-ordered set, so each observer appears once and broadcasts visit observers in
     * the order they were added.
     */
    public volatile LinkedHashSet<FinishListener> observers = new LinkedHashSet<>();

    /**
     * Returns early if a PendingIntent already exists, so the repeated calls from addObserver keep
     * a single alarm.
     */
    public final void startRetryTimer() {
        if (retryIntent == null) {
            Intent intent = new Intent();
            intent.setAction("com.oplus.action.RETRY_REGISTER_TIMER");
            // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
            PendingIntent broadcast = PendingIntent.getBroadcast((Context) contextLazy.getValue(), 0, intent, 201326592);
            Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
            retryIntent = broadcast;
            LogFacade.debug("DataCollector_DeepThinkerRegisterRetryUtil", "Start retry register deepthinker timer.");
            AlarmManager alarmManager = (AlarmManager) alarmManagerLazy.getValue();
            if (alarmManager != null) {
                // The first trigger is the current wall-clock time, then roughly every 180000 ms.
                // Inexact repeating lets the system batch the alarm with others.
                alarmManager.setInexactRepeating(1, System.currentTimeMillis(), 180000L, broadcast);
            }
        }
    }

    public final synchronized void addObserver(FinishListener observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        // Runs on every add, even a duplicate one, relying on the early return above.
        startRetryTimer();
    }

    public final synchronized void removeObserver(FinishListener observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
        // Only removing the last observer stops the alarm, and clearing retryIntent lets the next
        // addObserver schedule a new one.
        if (observers.isEmpty()) {
            PendingIntent pendingIntent = retryIntent;
            if (pendingIntent != null) {
                AlarmManager alarmManager = (AlarmManager) alarmManagerLazy.getValue();
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }
                retryIntent = null;
            }
        }
    }

    /**
     * Reads contextLazy immediately to register the receiver, so Koin must be able to supply a
     * Context when this object is constructed.
     */
    public DeepThinkerRegisterRetryUtil() {
        final class AlarmManagerResolver extends Lambda implements Function0 {
            public AlarmManagerResolver() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Object systemService = ((Context) contextLazy.getValue()).getSystemService("alarm");
                return systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
            }
        }
        alarmManagerLazy = LazyKt.lazy(new AlarmManagerResolver());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.oplus.action.RETRY_REGISTER_TIMER");
        // 2 == Context.RECEIVER_EXPORTED
        ((Context) contextLazy.getValue()).registerReceiver(new TimerTaskReceiver(), filter, "oppo.permission.OPPO_COMPONENT_SAFE", null, 2);
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public static final class Holder {
        /**
         * Created when Holder is first initialised, which also runs the constructor's receiver
         * registration.
         */
        public static volatile DeepThinkerRegisterRetryUtil instance = new DeepThinkerRegisterRetryUtil();
    }

    public final class TimerTaskReceiver extends BroadcastReceiver {
        @Override
        public final synchronized void onReceive(Context context, Intent intent) {
            LogFacade.debug("DataCollector_DeepThinkerRegisterRetryUtil", "Retry to register deepthinker.");
            for (FinishListener observer : observers) {
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new RetryRegisterAction(observer, null));
            }
        }
    }
}
