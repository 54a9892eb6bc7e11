/*
 * Stores query_words_info rows through Room. It covers insert returning the new row id, update
 * through an adapter, deletion by task id or by expiry, and lookup by task id. Each write opens
 * its own transaction, commits only if the SQL step returns normally, and gives back a row count
 * or row id. The read runs without a transaction, and compiled delete statements are borrowed from
 * their shared helpers and handed back in a finally block.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.QueryEntity;

public final class QueryWordsDaoImpl implements QueryEntityDao {
    public final androidx.room.RoomDatabase database;
    public final QueryEntityInsertionAdapter insertAdapter;
    /**
     * Used only by update, which returns the row count from its handle call.
     */
    public final QueryEntityUpdateAdapter deleteEntityAdapter;
    public final DeleteQueryWordsStatement deleteByTaskAdapter;
    public final QueryWordsExpiryDeleter deleteExpiredAdapter;

    public QueryWordsDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        this.insertAdapter = new QueryEntityInsertionAdapter(contextAwareDataBase);
        this.deleteEntityAdapter = new QueryEntityUpdateAdapter(contextAwareDataBase);
        this.deleteByTaskAdapter = new DeleteQueryWordsStatement(contextAwareDataBase);
        this.deleteExpiredAdapter = new QueryWordsExpiryDeleter(contextAwareDataBase);
    }

    @Override
    public final int deleteExpired(long timestamp) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteExpiredAdapter.acquire();
        statement.bindLong(1, timestamp);
        try {
            this.database.beginTransaction();
            try {
                int rows = statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return rows;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteExpiredAdapter.release(statement);
        }
    }

    @Override
    public final int update(QueryEntity queryEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int rows = this.deleteEntityAdapter.handle(queryEntity) + 0;
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insert(QueryEntity queryEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertAdapter.insertAndReturnId(queryEntity);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteByTaskId(String taskId) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteByTaskAdapter.acquire();
        if (taskId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, taskId);
        }
        try {
            this.database.beginTransaction();
            try {
                int rows = statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return rows;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByTaskAdapter.release(statement);
        }
    }

    @Override
    public final QueryEntity getByTaskId(String taskId) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM query_words_info WHERE  taskId =?", 1);
        if (taskId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, taskId);
        }
        this.database.assertNotSuspendingTransaction();
        QueryEntity queryEntity = null;
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int taskIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
            int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int receiveTimestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "receiveTimestamp");
            int expireTimestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "expireTimestamp");
            int queryFrequencyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "queryFrequency");
            if (cursor.moveToFirst()) {
                // Nullable columns are checked with isNull first, so the string columns map to
                // null and a NULL queryFrequency becomes a null Long rather than a number read by
                // getLong.
                queryEntity = new QueryEntity(cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getLong(receiveTimestampIndex), cursor.getLong(expireTimestampIndex), cursor.isNull(queryFrequencyIndex) ? null : Long.valueOf(cursor.getLong(queryFrequencyIndex)));
            }
            return queryEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
