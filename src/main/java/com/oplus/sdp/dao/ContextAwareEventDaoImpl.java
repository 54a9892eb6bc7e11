/*
 * Room-backed implementation of the context-aware event store over one RoomDatabase. Inserts go
 * through a ContextAwareEventInserter and age-based deletes through a shared DELETE statement,
 * each wrapped in its own transaction. The statistics query uses a pooled RoomSQLiteQuery that is
 * released after the cursor closes. All three methods run Room's suspending-transaction check
 * before touching the database.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.ContextAwareEvent;

import java.util.ArrayList;

public final class ContextAwareEventDaoImpl implements ContextAwareEventDao {

    public final androidx.room.RoomDatabase database;

    public final ContextAwareEventInserter eventInserter;

    public final DeleteContextAwareEventStatement deleteStatement;

    public ContextAwareEventDaoImpl(ContextAwareDataBase database) {
        this.database = database;
        this.eventInserter = new ContextAwareEventInserter(database);
        this.deleteStatement = new DeleteContextAwareEventStatement(database);
    }

    @Override
    public final ArrayList queryFenceStats(long sinceTimestamp) {
        // Only events after the timestamp with a nonzero fence and a positive delay are counted,
        // and MIN(delay) lands in minDelay; e.g. delays 40 and 60 for fence 2 give minDelay 40 and
        // count 2.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT fence_id AS fenceId, MIN(delay) AS delay, AVG(delay) AS avgDelay, COUNT(*) AS count FROM ContextAwareEvent WHERE timestamp > ? AND fence_id <> 0 AND delay > 0 GROUP BY fence_id", 1);
        query.bindLong(1, sinceTimestamp);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Columns are read by position, so this order must match the SELECT list.
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ContextAwareEventDao.FenceStat stat = new ContextAwareEventDao.FenceStat();
                stat.fenceId = cursor.getInt(0);
                stat.minDelay = cursor.getLong(1);
                stat.avgDelay = cursor.getLong(2);
                stat.count = cursor.getInt(3);
                result.add(stat);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void deleteEventsBefore(long beforeTimestamp) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is released in the outer finally, so it returns to Room even if the
        // transaction fails.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteStatement.acquire();
        statement.bindLong(1, beforeTimestamp);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteStatement.release(statement);
        }
    }

    @Override
    public final void insertEvent(ContextAwareEvent event) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.eventInserter.insert(event);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
