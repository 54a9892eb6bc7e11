/*
 * Maps one QueryEntity onto the five parameters of an INSERT OR IGNORE into query_words_info. A
 * row that violates a table constraint is skipped without an error instead of replacing the stored
 * one.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.QueryEntity;

public final class QueryEntityInsertionAdapter extends androidx.room.EntityInsertionAdapter {
    public QueryEntityInsertionAdapter(ContextAwareDataBase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `query_words_info` (`taskId`,`name`,`receiveTimestamp`,`expireTimestamp`,`queryFrequency`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        QueryEntity entity = (QueryEntity) item;
        // taskId, name and queryFrequency may be null and are bound as SQL NULL; the two
        // timestamps are bound directly as longs.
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
        // queryFrequency is boxed, so it is checked for null before being unboxed into bindLong;
        // without the check a null value would throw NullPointerException.
        if (entity.getQueryFrequency() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, entity.getQueryFrequency());
        }
    }
}
