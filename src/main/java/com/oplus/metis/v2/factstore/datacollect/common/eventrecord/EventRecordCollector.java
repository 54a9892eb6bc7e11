/*
 * Keeps timestamped event records in the shared ContextAwarePersistent store and tells subscribers
 * when an event's records change. Callers save records, count them over a rolling or day-aligned
 * window, and trim or delete them; saving and a delete that passes the interval check call
 * onEventRecordChanged, which calls each ResultCallback whose event list contains that event.
 * Subscribing when the listener map is empty registers a broadcast receiver and a repeating daily
 * alarm, and removing the last listener cancels both. Each alarm delivery dispatches a maintenance
 * task on the event hub. Per-event window lengths come from the application configuration, read
 * once when the class loads.
 */
package com.oplus.metis.v2.factstore.datacollect.common.eventrecord;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Keep;

import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback10.ResultCallback;
import com.oplus.sdp.eventhub.EventHubBus;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.maintenance.MaintenanceTask;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import kotlin.LazyKt;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@Keep
public final class EventRecordCollector {

    /**
     * Action of the broadcast the daily alarm sends and the receiver filters for;
     * makePendingIntent and startTimerTaskIfNeed must use the same string or the alarm would reach
     * no receiver.
     */
    private static final String COMPUTE_EVENT_COUNT_ACTION = "com.oplus.metis.action.COMPUTE_EVENT_COUNT_TIME";
    /**
     * 24 hours times 60 minutes; the day-aligned window code writes the literal 1440 instead of
     * this constant.
     */
    private static final int ONE_DAY_IN_MINUTE = 1440;
    /**
     * Passed to registerReceiver, so only broadcasters holding this permission can deliver the
     * action to the receiver.
     */
    private static final String PERMISSION_OPLUS_COMPONENT_SAFE = "oplus.permission.OPLUS_COMPONENT_SAFE";

    private static final String TAG = "EventRecordCollector";
    /**
     * Alarm repeat interval in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, one day.
     */
    private static final long TIME_INTERNAL = 86400000;
    /**
     * Used as the number of insert attempts in saveEventTimestampToDatabase.
     */
    private static final int TIME_STEP = 2;
    /**
     * Created on start and set back to null on stop, so a start after a stop registers a fresh
     * instance.
     */
    private static EventRecordTaskReceiver mEventRecordTaskReceiver;

    public static final EventRecordCollector INSTANCE = new EventRecordCollector();
    /**
     * Must stay below INSTANCE, because static fields initialize in source order and this call
     * needs INSTANCE already built; the map is read once, so later configuration changes are not
     * seen.
     */
    private static final Map<String, AppConfigUtil.EventParams> mEventRecordMap = INSTANCE.getEventRecordConfig();
    /**
     * Maps each subscriber to the event ids it wants; reads and writes synchronize on this map,
     * and its going from empty to non-empty and back drives starting and stopping the timer.
     */
    private static final HashMap<ResultCallback, ArrayList<Integer>> mEventRecordTaskListeners = new HashMap<>();
    /**
     * The AlarmManager is looked up only on first use and may resolve to null, which callers check
     * before scheduling or cancelling.
     */
    private static final Lazy mAlarmManager$delegate = LazyKt.lazy(AlarmManagerProvider.INSTANCE);
    /**
     * True once an alarm has been scheduled; with mPendingIntent being null it decides whether
     * start schedules again.
     */
    private static boolean mIsTimerTaskStart;
    private static PendingIntent mPendingIntent;
    private static boolean mRegisterReceiver;
    /**
     * Wall-clock milliseconds of the last delete, shared by all event ids; it starts at 0, so the
     * first delete passes the interval check.
     */
    private static volatile long lastDeleteTime;

    private EventRecordCollector() {
    }

    private Map<String, AppConfigUtil.EventParams> getEventRecordConfig() {
        // When the configuration has no event map, kotlin.collections.MapsKt.emptyMap() is used instead, so the
        // field is never set from a null config value.
        return AppConfigUtil.loadApplicationConfiguration().getEventRecordConfig() == null ? (Map) kotlin.collections.MapsKt.emptyMap() : AppConfigUtil.loadApplicationConfiguration().getEventRecordConfig();
    }

    private AlarmManager getMAlarmManager() {
        return (AlarmManager) mAlarmManager$delegate.getValue();
    }

    private PendingIntent makePendingIntent() {
        Intent intent = new Intent();
        intent.setAction(COMPUTE_EVENT_COUNT_ACTION);
        // getBroadcast with request code 0 and this fixed action; checkNotNullExpressionValue
        // throws if it returns null.
        PendingIntent broadcast = PendingIntent.getBroadcast(SdpApplication.instance, 0, intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(broadcast, "getBroadcast(...)");
        return broadcast;
    }

    /**
     * Notifies every listener subscribed to the given event.
     */
    public final void onEventRecordChanged(int event) {
        HashMap<ResultCallback, ArrayList<Integer>> listeners = mEventRecordTaskListeners;
        synchronized (listeners) {
            // Callbacks run on the caller's thread while this lock is held, so a callback must not
            // subscribe or unsubscribe, which would change the map during iteration.
            for (Map.Entry entry : listeners.entrySet()) {
                ResultCallback resultCallback = (ResultCallback) entry.getKey();
                ArrayList arrayList = (ArrayList) entry.getValue();
                // Listeners with a null or empty list never fire, and a listener whose list holds
                // the id twice is still called once per change.
                if (arrayList != null && !arrayList.isEmpty() && arrayList.contains(event)) {
                    SceneUtils.queryMetisValue(TAG, "onEventRecordChanged event:" + event);
                    resultCallback.onResult(event);
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Registers the receiver and schedules the daily alarm, if not done yet.
     */
    private void startTimerTaskIfNeed() {
        Object result;
        try {
            Boolean registerLock = Boolean.valueOf(mRegisterReceiver);
            synchronized (registerLock) {
                // The flag stops the receiver from being registered twice; a receiver kept from
                // earlier is reused.
                if (!mRegisterReceiver) {
                    if (mEventRecordTaskReceiver == null) {
                        mEventRecordTaskReceiver = new EventRecordTaskReceiver();
                    }
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(COMPUTE_EVENT_COUNT_ACTION);
                    SdpApplication.instance.registerReceiver(mEventRecordTaskReceiver, intentFilter, PERMISSION_OPLUS_COMPONENT_SAFE, null, 2);
                    mRegisterReceiver = true;
                }
                Unit unit = Unit.INSTANCE;
            }
            Boolean timerLock = Boolean.valueOf(mIsTimerTaskStart);
            synchronized (timerLock) {
                // A new alarm is scheduled only when none is marked active and no PendingIntent is
                // kept; stop clears both so the next start schedules again.
                if (!mIsTimerTaskStart && mPendingIntent == null) {
                    EventRecordCollector collector = INSTANCE;
                    PendingIntent pendingIntent = collector.makePendingIntent();
                    mPendingIntent = pendingIntent;
                    if (pendingIntent != null) {
                        AlarmManager mAlarmManager = collector.getMAlarmManager();
                        if (mAlarmManager != null) {
                            // First delivery is due now, then roughly every TIME_INTERNAL; if the
                            // AlarmManager is null no alarm is set, yet the flag below still
                            // becomes true, so later starts do not try again until a stop.
                            mAlarmManager.setInexactRepeating(1, System.currentTimeMillis(), TIME_INTERNAL, pendingIntent);
                        }
                        mIsTimerTaskStart = true;
                    }
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // Any exception is wrapped into a Kotlin Result failure and only logged, so subscribing
        // never throws because of receiver or alarm setup.
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            SceneUtils.updateMetisValue(TAG, MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("startTimerTaskIfNeed failed ")));
        }
    }

    /**
     * Cancels the daily alarm and unregisters the receiver, if active.
     */
    private void stopTimerTaskIfNeed() {
        Object result;
        try {
            Boolean timerLock = Boolean.valueOf(mIsTimerTaskStart);
            synchronized (timerLock) {
                // The alarm is cancelled first so no further broadcast is sent, then the receiver
                // is unregistered below.
                if (mIsTimerTaskStart) {
                    PendingIntent pendingIntent = mPendingIntent;
                    if (pendingIntent != null) {
                        EventRecordCollector collector = INSTANCE;
                        AlarmManager mAlarmManager = collector.getMAlarmManager();
                        if (mAlarmManager != null) {
                            mAlarmManager.cancel(pendingIntent);
                        }
                        // Clearing mPendingIntent is needed for the next start, which only
                        // schedules when it is null.
                        mPendingIntent = null;
                        mIsTimerTaskStart = false;
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
            Boolean registerLock = Boolean.valueOf(mRegisterReceiver);
            synchronized (registerLock) {
                if (mRegisterReceiver && mEventRecordTaskReceiver != null) {
                    SdpApplication.instance.unregisterReceiver(mEventRecordTaskReceiver);
                    mEventRecordTaskReceiver = null;
                    mRegisterReceiver = false;
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        // As in start, failures are logged and not rethrown.
        if (error != null) {
            SceneUtils.updateMetisValue(TAG, MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("stopTimerTaskIfNeed failed ")));
        }
    }

    @Keep
    public synchronized void deleteEventFromDatabase(int event) {
        SceneUtils.queryMetisValue(TAG, "deleteEventFromDatabase event{" + event + "}");
        // Example: with a delete interval of 60,000 ms, a delete at t and another at t + 30,000
        // ms, for any event id, skip the second; skipped calls do not update lastDeleteTime.
        if (System.currentTimeMillis() - lastDeleteTime > AppConfigUtil.loadApplicationConfiguration().getDeleteIntervalMs()) {
            ContextAwarePersistent.SingletonHolder.INSTANCE.deleteEventRecords(event);
            // Subscribers are told only when the delete actually ran.
            onEventRecordChanged(event);
            lastDeleteTime = System.currentTimeMillis();
        }
    }

    /**
     * Computes a cutoff the same way as getRecentEventRecordsCount and passes it with the event id
     * to the event DAO's setTimestamp under the database lock; unlike save and delete, it does not
     * notify subscribers.
     */
    public void deleteOldEventRecords(int event, int minutes, boolean fromDayStart) {
        long timeInMillis;
        long currentTimeMillis;
        long fromTime;
        if (fromDayStart) {
            // midnight, (minutes / ONE_DAY_IN_MINUTE - 1) days back
            int daysBack = (minutes / 1440) - 1;
            Calendar calendar = Calendar.getInstance();
            // Calendar fields 11 to 14 are hour of day, minute, second and millisecond; zeroing
            // them sets today's local midnight, and field 5, day of month, is then moved back by
            // daysBack.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            calendar.add(5, -daysBack);
            timeInMillis = calendar.getTimeInMillis();
            fromTime = timeInMillis;
        } else {
            currentTimeMillis = System.currentTimeMillis();
            // Casting to long before multiplying keeps large minute values from overflowing int;
            // for example 30 minutes gives now minus 1,800,000 ms.
            fromTime = currentTimeMillis - (((long) minutes) * 60000);
        }
        ContextAwarePersistent persistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
        // Locks on the database object, the same lock getRecentEventRecordsCount uses.
        Object lock = persistent.database;
        synchronized (lock) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteOldEventRecordsFromTimestamp");
            persistent.database.getEventDao().setTimestamp(event, fromTime);
        }
        SceneUtils.queryMetisValue(TAG, "deleteOldEventRecordsFromTime period: " + fromTime + " event:" + event);
    }

    public int getEventCountFromTimestamp(int event) {
        // Configuration keys are event ids written as decimal strings; an event with no entry
        // counts as 0 without touching the database.
        AppConfigUtil.EventParams eventParams = mEventRecordMap.get(String.valueOf(event));
        if (eventParams == null) {
            return 0;
        }
        // This path always uses a rolling window ending now, never a day-aligned one.
        return getRecentEventRecordsCount(event, eventParams.getMinutes(), false);
    }

    /**
     * Returns the shared map loaded at class initialization.
     */
    public final Map<String, AppConfigUtil.EventParams> getMEventRecordMap() {
        return mEventRecordMap;
    }

    /**
     * Returns the DAO's countEvents for the event and a cutoff of either local midnight some days
     * back or now minus the given minutes, computed as in deleteOldEventRecords.
     */
    public int getRecentEventRecordsCount(int event, int minutes, boolean fromDayStart) {
        long timeInMillis;
        long currentTimeMillis;
        long fromTime;
        if (fromDayStart) {
            // midnight, (minutes / ONE_DAY_IN_MINUTE - 1) days back
            int daysBack = (minutes / 1440) - 1;
            Calendar calendar = Calendar.getInstance();
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            calendar.add(5, -daysBack);
            timeInMillis = calendar.getTimeInMillis();
            fromTime = timeInMillis;
        } else {
            currentTimeMillis = System.currentTimeMillis();
            fromTime = currentTimeMillis - (((long) minutes) * 60000);
        }
        ContextAwarePersistent persistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
        int count;
        Object lock = persistent.database;
        synchronized (lock) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "getRecentEventRecordsCount");
            // The count is read under the database lock and logged after the lock is released.
            count = persistent.database.getEventDao().countEvents(event, fromTime);
        }
        SceneUtils.queryMetisValue(TAG, "getEventCountFromTime period: " + fromTime + ", event{" + event + "} minutes{" + minutes + "} count{" + count + "}");
        return count;
    }

    /**
     * Stores the event, retrying once with a shifted timestamp on failure.
     */
    public long saveEventTimestampToDatabase(int event) {
        // TIME_STEP of 2 gives one first try and one retry.
        int attempts = TIME_STEP;
        long timestamp = -1;
        for (int attempt = 0; attempt < attempts; attempt++) {
            try {
                // Attempt 0 stores the current time and attempt 1 adds 1 ms to it.
                timestamp = ContextAwarePersistent.SingletonHolder.INSTANCE.insertEventRecord(event, System.currentTimeMillis() + ((long) attempt));
                SceneUtils.queryMetisValue(TAG, "saveEventRecordToDatabase event{" + event + "}");
                // A throw from a subscriber here also lands in the catch, so the insert is tried
                // again.
                INSTANCE.onEventRecordChanged(event);
                break;
            } catch (Throwable throwable) {
                Object failure = ResultKt.createFailure(throwable);
                Throwable error = (failure instanceof Result.Failure ? ((Result.Failure) failure).exception : null);
                if (error != null) {
                    SceneUtils.updateMetisValue(TAG, "saveEventRecordToDatabase i = " + attempt + " onFailure = " + error);
                }
            }
        }
        // Stays -1 only when no insert returned a value.
        return timestamp;
    }

    public void subscribeEventRecordTaskListeners(ResultCallback listener, ArrayList<Integer> list) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(list, "list");
        HashMap<ResultCallback, ArrayList<Integer>> listeners = mEventRecordTaskListeners;
        synchronized (listeners) {
            // Checked before put, so only a subscription that finds the map empty starts the
            // timer; subscribing the same listener again replaces its event list.
            if (listeners.isEmpty()) {
                INSTANCE.startTimerTaskIfNeed();
            }
            SceneUtils.queryMetisValue(TAG, "subscribeEventRecordTaskListeners list:" + list);
            listeners.put(listener, list);
            Unit unit = Unit.INSTANCE;
        }
    }

    public void unsubscribeEventRecordTaskListeners(ResultCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        HashMap<ResultCallback, ArrayList<Integer>> listeners = mEventRecordTaskListeners;
        synchronized (listeners) {
            SceneUtils.queryMetisValue(TAG, "unsubscribeEventRecordTaskListeners");
            listeners.remove(listener);
            // Stops once the last listener is gone; removing an unknown listener from an empty map
            // also calls stop, which does nothing when nothing is active.
            if (listeners.isEmpty()) {
                INSTANCE.stopTimerTaskIfNeed();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Receives the daily alarm and dispatches a maintenance task.
     */
    public static final class EventRecordTaskReceiver extends BroadcastReceiver {
        public static final int $stable = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            MaintenanceTask maintenanceTask;
            Object result;
            try {
                SceneUtils.queryMetisValue(TAG, "EventRecordTaskReceiver onReceive.");
                EventHubBus eventHubBus = EventHubBus.INSTANCE;
                // Each alarm broadcast builds a MaintenanceTask with argument 1 and dispatches it;
                // errors are caught and logged, so onReceive never throws.
                maintenanceTask = new MaintenanceTask(1);
                result = eventHubBus.dispatchTask(maintenanceTask);
            } catch (Throwable throwable) {
                result = ResultKt.createFailure(throwable);
            }
            Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (error != null) {
                SceneUtils.updateMetisValue(TAG, MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("onReceive failed ")));
            }
        }
    }
}
