/*
 * Flushes the buffered app enter/exit records into the database and occasionally prunes old ones,
 * all under the database lock shared by the other persistence tasks.
 */
package com.oplus.sdp.persistence;

import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.log2.SceneUtils;

public final class AppEnterExitTask implements Runnable {

    public final ContextAwarePersistent persistent;

    public final long time;

    public AppEnterExitTask(ContextAwarePersistent contextAwarePersistent, long time) {
        this.persistent = contextAwarePersistent;
        this.time = time;
    }

    @Override
    public final void run() {
        ContextAwarePersistent persistent = this.persistent;
        long time = this.time;
        synchronized (persistent.database) {
            int index = 0;
            // Inserts one cached record at a time; if an insert throws, the cache is not cleared
            // and the exception leaves run.
            while (index < persistent.appEnterExitCache.size()) {
                persistent.database.getAppEnterExitRecordDao().insert(persistent.appEnterExitCache.get(index));
                SceneUtils.queryMetisValue("ContextAwarePersistent", "operationAppEnterExitRecord insert...");
                index++;
            }
            // Cleared only after every insert, so records are not dropped before they are written.
            persistent.appEnterExitCache.clear();
            // Prune old records at most once a day
            if (time - persistent.lastCheckTime > 86400000L) {
                // Example: time 100,000,000 and lastCheckTime 0 differ by more than a day, so
                // pruning runs and lastCheckTime becomes 100,000,000; a run at 150,000,000 then
                // skips it.
                persistent.database.getAppEnterExitRecordDao().deleteBefore(time - AppConfigUtil.loadApplicationConfiguration().getDefaultTime());
                persistent.lastCheckTime = time;
            }
        }
    }
}
