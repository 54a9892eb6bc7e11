/*
 * Binds an EventRecord into Room's reusable INSERT OR ABORT statement for EventRecords, writing
 * the event code and timestamp; a constraint conflict throws rather than overwriting the row.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.EventRecord;

public final class EventRecordsInserter extends androidx.room.EntityInsertionAdapter {
    public EventRecordsInserter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `EventRecords` (`id`,`event`,`timestamp`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        EventRecord eventRecord = (EventRecord) obj;
        // Throws NullPointerException for a null record before any value is bound.
        eventRecord.getClass();
        // 0 turns into NULL through nullif, so the row id is generated
        statement.bindLong(1, 0L);
        statement.bindLong(2, eventRecord.event);
        statement.bindLong(3, eventRecord.timestamp);
    }
}
