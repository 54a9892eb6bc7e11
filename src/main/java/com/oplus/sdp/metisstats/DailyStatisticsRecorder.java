package com.oplus.sdp.metisstats;

import android.content.Context;
import android.content.SharedPreferences;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;

import java.util.HashMap;
import java.util.Map;

/**
 * Daily statistics data recorder
 */
public final class DailyStatisticsRecorder {
    private static final String TAG = "DailyStatisticsRecorder";
    private static final String SP_NAME = "metis_statics_preference";
    private static final String LAST_UPLOAD_TS = "last_upload_timestamp";

    /**
     * Records daily statistics for context change toggling
     *
     * @param key   iterm to record the daily statistics
     * @param value value to count the toggling
     */
    public static void increaseContextChangeCount(int value, String key) {
        Logger2.debug(TAG, AlgorithmNames.concatStrings("Increase context change count: ", key), FormatUtils.concatInt(", value: ", value));
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor = preferences.edit();
            // A missing key counts as 0, and a negative value lowers the count. The sum is plain
            // int arithmetic, so it wraps past Integer.MAX_VALUE. A non-int value stored under the
            // key throws ClassCastException.
            int oldCount = preferences.getInt(key, 0);
            editor.putInt(key, oldCount + value);
            editor.apply();
        } catch (ClassCastException e) {
            Logger2.error(TAG, "Update context change count fail due to ClassCastException");

            // Reset the statistics when a stored value has an unexpected type
            clearDailyStatistic();
        }
    }

    /**
     * Get all daily statistic items
     *
     * @return HashMap which contains daily statistics of context change
     */
    public static HashMap<String, String> getAllDailyStatistic() {
        HashMap<String, String> statisticMap = new HashMap<>();
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return statisticMap;
        }

        Map<String, ?> itemMap;
        try {
            // The upload timestamp lives in the same file, so it comes back as one of the items,
            // as a decimal string.
            itemMap = preferences.getAll();
            for (Map.Entry<String, ?> entry : itemMap.entrySet()) {
                String key = entry.getKey();
                String value = String.valueOf(entry.getValue());
                statisticMap.put(key, value);
            }
        } catch (ClassCastException e) {
            Logger2.warn(TAG, "getAllDailyStatistic fail due to ClassCastException");
        }
        return statisticMap;
    }

    /**
     * Returns null until SdpApplication.instance is set; every method here then does nothing or
     * returns an empty map.
     */
    public static SharedPreferences getPreferences() {
        Context context = SdpApplication.instance;
        if (context == null) {
            Logger2.error(TAG, "context is null");
            return null;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Clear all the records of the daily context change statistics
     */
    public static void clearDailyStatistic() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        // Removes every key, the upload timestamp too, and writes to disk before returning.
        preferences.edit().clear().commit();
    }

    /**
     * Set the daily upload timestamp if none has been recorded yet
     *
     * @param timestamp to set as daily upload timestamp record
     */
    public static void setUploadTimestamp(long timestamp) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor = preferences.edit();
            // 0 means nothing recorded. A stored timestamp is never replaced here; only
            // clearDailyStatistic makes room for a new one.
            long lastTimestamp = preferences.getLong(LAST_UPLOAD_TS, 0L);

            // save only if not set yet
            if (lastTimestamp == 0L) {
                editor.putLong(LAST_UPLOAD_TS, timestamp);
                editor.apply();
            }
        } catch (ClassCastException e) {
            Logger2.error(TAG, "setUploadTimestamp fail due to ClassCastException");
        }
    }
}
