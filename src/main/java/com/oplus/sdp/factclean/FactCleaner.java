/*
 * Deletes expired facts through a train DAO, logging the key of each one removed, and posts a
 * delayed clean task to the event hub.
 */
package com.oplus.sdp.factclean;

import android.text.TextUtils;

import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.dao2.BaseTrainDao;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.factdata.FactEntity;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.task.TaskRunnable;

public final class FactCleaner {
    /**
     * Deletes the fact when it has expired: two days after the primary timestamp, else three days
     * after the fallback timestamp, else when the expire flag is set.
     */
    public static boolean deleteIfExpired(BaseTrainDao dao, FactEntity fact) {
        boolean expired;
        String primaryTime = fact.primaryTimestamp.value;
        String fallbackTime = fact.fallbackTimestamp.value;
        if (!TextUtils.isEmpty(primaryTime)) {
            // 172800000 ms is 48 hours: a primary time of 1000 expires once the clock reaches
            // 172801000. Non-numeric text makes Long.parseLong throw NumberFormatException.
            expired = Long.parseLong(primaryTime) + 172800000L <= System.currentTimeMillis();
        } else if (!TextUtils.isEmpty(fallbackTime)) {
            // 259200000 ms is 72 hours. This time is consulted only when the primary time is
            // empty.
            expired = Long.parseLong(fallbackTime) + 259200000L <= System.currentTimeMillis();
        } else {
            Integer flag = fact.expireFlag;
            // A null or zero flag means the fact has not expired.
            expired = !(flag == null || flag.intValue() == 0);
        }
        if (expired) {
            // The log line needs a non-empty key, but deletion happens either way.
            if (!TextUtils.isEmpty(fact.getKey())) {
                SceneUtils.queryMetisValue("MainFactClean", ValueUtils.newStringBuilder("ticket is expire, key:").append(fact.getKey()).toString());
            }
            dao.deleteFact(fact);
            return true;
        }
        return false;
    }

    public final void scheduleRegularClean() {
        SceneUtils.queryMetisValue("MainFactClean", "regularCleanFact");
        // The 1800000 ms delay is 30 minutes.
        EventHubBus.INSTANCE.postDelayed(new TaskRunnable(this, 8), 1800000L);
    }
}
