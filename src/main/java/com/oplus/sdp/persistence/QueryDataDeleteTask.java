/*
 * Removes expired query data up to the given timestamp. It runs under the shared database lock,
 * and any Exception is caught and reported through updateMetisValue.
 */
package com.oplus.sdp.persistence;

import com.oplus.sdp.log2.SceneUtils;

public final class QueryDataDeleteTask implements Runnable {

    public final ContextAwarePersistent persistent;

    public final long timestamp;

    public QueryDataDeleteTask(ContextAwarePersistent contextAwarePersistent, long timestamp) {
        this.persistent = contextAwarePersistent;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ContextAwarePersistent persistent = this.persistent;
        long timestamp = this.timestamp;
        synchronized (persistent.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteQueryData:" + timestamp);
            try {
                // The timestamp is passed through unchanged and is also reported just before the
                // delete.
                persistent.database.getQueryEntityDao().deleteExpired(timestamp);
            } catch (Exception e) {
                SceneUtils.updateMetisValue("ContextAwarePersistent", "deleteQueryData fail:" + e.getMessage());
            }
        }
    }
}
