/*
 * Room insertion adapter that writes an IntentEndTime as one Intent row; a conflict aborts the
 * insert with an exception.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.IntentEndTime;

public final class IntentInserter extends androidx.room.EntityInsertionAdapter {
    public IntentInserter(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `Intent` (`intentId`,`policy`,`endTimestamp`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object object) {
        IntentEndTime intent = (IntentEndTime) object;
        // Columns bind in the order intentId, policy, endTimestamp, matching the column list; a
        // null policy is stored as NULL.
        statement.bindLong(1, intent.intentId);
        String policy = intent.policy;
        if (policy == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, policy);
        }
        statement.bindLong(3, intent.endTimestamp);
    }
}
