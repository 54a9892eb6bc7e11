/*
 * Deletes stored context events older than the given timestamp. It holds the database lock that
 * the other persistence tasks also take, so it never overlaps their database work.
 */
package com.oplus.sdp.persistence;

import com.oplus.sdp.log2.SceneUtils;

public final class ContextEventDeleteTask implements Runnable {

    public final ContextAwarePersistent persistent;

    public final long timestamp;

    public ContextEventDeleteTask(ContextAwarePersistent contextAwarePersistent, long timestamp) {
        this.persistent = contextAwarePersistent;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ContextAwarePersistent persistent = this.persistent;
        long timestamp = this.timestamp;
        synchronized (persistent.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteContextEventByTimestamp");
            // Any Exception from the delete is caught and reported through updateMetisValue with
            // its message, so a failed delete does not escape run.
            try {
                persistent.database.getContextAwareEventDao().deleteEventsBefore(timestamp);
            } catch (Exception e) {
                SceneUtils.updateMetisValue("ContextAwarePersistent", "deleteContextEventByTimestamp fail:" + e.getMessage());
            }
        }
    }
}
