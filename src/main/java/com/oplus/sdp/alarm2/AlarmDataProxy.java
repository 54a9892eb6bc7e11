/*
 * Queries the alarm clock content provider for alarms within a time window and turns its reply
 * Bundle into an AlarmDataSet. getAlarmsByDuration acquires a provider client from the stored
 * context, passes the window through a provider call, and hands any non-null reply to
 * parseAlarmBundle. parseAlarmBundle gives null when the reply's status is not 1 or a required
 * array is absent. A missing provider or reply also yields null, while any error thrown along the
 * way is logged and rethrown as a RuntimeException.
 */
package com.oplus.sdp.alarm2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.sdp.alarm.AlarmDataSet;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.logcache.LogFacade;

/**
 * oplus-alarm providerbundle接口通信
 */
public final class AlarmDataProxy {
    public final Context context;

    public AlarmDataProxy(Context context) {
        this.context = context;
    }

    /**
     * Static and stateless, so it can parse any reply Bundle; an absent result code defaults to
     * -1, which fails the check below. The id, hour, minute, state and time arrays are required,
     * while the label, repeat, repeat-set, workday, holiday, snooze and update-type arrays are
     * passed on even when null.
     */
    public static AlarmDataSet parseAlarmBundle(Bundle bundle) {
        int resultCode = bundle.getInt("result", -1);
        LogFacade.debug("DataCollector_OplusAlarmDataProxy", "call OplusAlarm database result: " + resultCode);
        if (resultCode != 1) {
            return null;
        }
        long[] longArray = bundle.getLongArray("alarm_id_list");
        if (longArray == null) {
            return null;
        }
        int[] intArray = bundle.getIntArray("alarm_hour_list");
        if (intArray == null) {
            return null;
        }
        int[] intArray2 = bundle.getIntArray("alarm_min_list");
        if (intArray2 == null) {
            return null;
        }
        String[] stringArray = bundle.getStringArray("alarm_label_list");
        boolean[] booleanArray = bundle.getBooleanArray("alarm_state_list");
        if (booleanArray == null) {
            return null;
        }
        String[] stringArray2 = bundle.getStringArray("alarm_repeat_list");
        int[] intArray3 = bundle.getIntArray("alarm_repeat_set_list");
        int[] intArray4 = bundle.getIntArray("workday_switch_list");
        int[] intArray5 = bundle.getIntArray("holiday_switch_list");
        long[] longArray2 = bundle.getLongArray("alarm_time_list");
        if (longArray2 == null) {
            return null;
        }
        return new AlarmDataSet(longArray, intArray, intArray2, stringArray, booleanArray, stringArray2, intArray3, intArray4, intArray5, longArray2, bundle.getIntArray("alarm_snoonze_items_list"), bundle.getIntArray("alarm_snoonze_times_list"), bundle.getIntArray("alarm_update_type"));
    }

    public final AlarmDataSet getAlarmsByDuration(long startTime, long endTime) {
        LogFacade.debug("DataCollector_OplusAlarmDataProxy", "getAlarmDataByDuration, startTime: " + startTime + ", endTime: " + endTime);
        AlarmDataSet alarmData;
        try {
            // An unstable client makes the provider's process dying surface as an exception from
            // call instead of also ending this process; a null client means no provider matched
            // the authority, and the method returns null without an error.
            ContentProviderClient acquireUnstableContentProviderClient = this.context.getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://com.coloros.alarmclock.ai"));
            if (acquireUnstableContentProviderClient == null) {
                return null;
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putLong("alarm_start_time", startTime);
                bundle.putLong("alarm_end_time", endTime);
                // The provider reads the window from the alarm_start_time and alarm_end_time keys
                // of this extras Bundle; the string argument is passed as null.
                Bundle call = acquireUnstableContentProviderClient.call("match_alarm", null, bundle);
                alarmData = call == null ? null : parseAlarmBundle(call);
            } catch (Throwable th) {
                // Close the client and keep the original error as the cause.
                SceneUtils.closeResource(acquireUnstableContentProviderClient, th);
                throw th;
            }
            // On the normal path the client is released with no pending error before the parsed
            // result, possibly null, is returned.
            SceneUtils.closeResource(acquireUnstableContentProviderClient, null);
        } catch (Throwable th) {
            LogFacade.error("DataCollector_OplusAlarmDataProxy", "getAlarmIdsByDuration error: " + th.getMessage());
            // Any Throwable from the block above, including one from parseAlarmBundle, reaches the
            // caller as this unchecked exception with a fixed message; the original message
            // appears only in the log line.
            throw new RuntimeException("GetAlarmIdsByDuration database error!");
        }
        return alarmData;
    }
}
