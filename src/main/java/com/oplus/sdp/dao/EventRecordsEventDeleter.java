/*
 * Supplies Room's shared DELETE, which removes every EventRecords row carrying the event code
 * bound as its only argument.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class EventRecordsEventDeleter extends androidx.room.SharedSQLiteStatement {
    public EventRecordsEventDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM EventRecords WHERE event = ?";
    }
}
