/*
 * Binds one QueryEntity into an UPDATE OR ABORT that rewrites all five columns of the
 * query_words_info row matching the entity's own taskId. A constraint violation aborts the
 * statement with an error.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.QueryEntity;

public final class QueryEntityUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public QueryEntityUpdateAdapter(ContextAwareDataBase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `query_words_info` SET `taskId` = ?,`name` = ?,`receiveTimestamp` = ?,`expireTimestamp` = ?,`queryFrequency` = ? WHERE `taskId` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        QueryEntity entity = (QueryEntity) item;
        if (entity.getTaskId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getTaskId());
        }
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getReceiveTimestamp());
        statement.bindLong(4, entity.getExpireTimestamp());
        if (entity.getQueryFrequency() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, entity.getQueryFrequency());
        }
        // Parameter 6 is the WHERE key and reuses the taskId bound to column 1, so the row is
        // found by its current task id and taskId is rewritten to the same value. A null taskId
        // binds NULL, which matches no row.
        if (entity.getTaskId() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getTaskId());
        }
    }
}
