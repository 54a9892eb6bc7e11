/*
 * Room insertion adapter that maps a ContextAwareEvent onto one row of the ContextAwareEvent
 * table.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.ContextAwareEvent;

public final class ContextAwareEventInserter extends androidx.room.EntityInsertionAdapter {
    public ContextAwareEventInserter(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail the insert; nullif turns the bound 0 into
        // NULL, so the id column receives NULL rather than 0.
        return "INSERT OR ABORT INTO `ContextAwareEvent` (`id`,`context_id`,`context_recognition_result`,`timestamp`,`fence_id`,`fence_enter_time`,`delay`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object object) {
        ContextAwareEvent event = (ContextAwareEvent) object;
        // Bound as 0 for every event, so any id carried by the event is not written.
        statement.bindLong(1, 0);
        String contextId = event.contextId;
        // A null contextId is stored as SQL NULL.
        if (contextId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, contextId);
        }
        statement.bindLong(3, event.contextRecognitionResult);
        statement.bindLong(4, event.timestamp);
        statement.bindLong(5, event.fenceId);
        statement.bindLong(6, event.fenceEnterTime);
        statement.bindLong(7, event.delay);
    }
}
