/*
 * Supplies Room's shared DELETE for EventRecords rows that match one event code and have a
 * timestamp strictly below the second bound argument.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class EventRecordsDeleter extends androidx.room.SharedSQLiteStatement {
    public EventRecordsDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM EventRecords WHERE event = ? AND timestamp < ?";
    }
}
