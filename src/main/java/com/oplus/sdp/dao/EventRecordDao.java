/*
 * Counts, inserts and removes EventRecords rows through Room. Both count methods share one shape:
 * a COUNT(*) select for one event after a timestamp, grouped by event, read from the first cursor
 * row or 0 if there is none; one of them also limits the rows to a list of ids. Writes go through
 * three helpers created in the constructor: an insertion adapter that returns the new row id, and
 * two shared statements whose SQL lives in EventRecordsDeleter and EventRecordsEventDeleter. Every
 * method runs Room's suspending-transaction check and then opens and ends its own transaction.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.oplus.sdp.dispatch.EnumNames;
import com.oplus.sdp.entity.EventRecord;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

public final class EventRecordDao implements EventDao {
    public final RoomDatabase db;
    public final EventRecordsInserter __insertionAdapterOfEventRecords;
    public final EventRecordsDeleter __deletionAdapterOfEventRecords;
    public final EventRecordsEventDeleter __deletionAdapterOfEventRecordsEvent;

    public EventRecordDao(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.__insertionAdapterOfEventRecords = new EventRecordsInserter(contextAwareDataBase);
        this.__deletionAdapterOfEventRecords = new EventRecordsDeleter(contextAwareDataBase);
        this.__deletionAdapterOfEventRecordsEvent = new EventRecordsEventDeleter(contextAwareDataBase);
    }

    /**
     * Reads only: counts rows for the given event whose timestamp is strictly after the argument
     * and whose id is in the given list.
     */
    @Override
    public final int updateDurations(long[] ids, int event, long timestamp) {
        int argCount;
        StringBuilder builder = EnumNames.joinStrings("SELECT COUNT(*) FROM EventRecords WHERE event = ", "?", " AND timestamp > ", "?", " AND id IN (");
        // one placeholder per id, or a single NULL placeholder when ids is null
        if (ids == null) {
            argCount = 1;
        } else {
            argCount = ids.length;
        }
        for (int i = 0; i < argCount; i++) {
            builder.append("?");
            if (i < argCount - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        builder.append(" GROUP BY event");
        // The argument count is the id placeholders plus the event and timestamp slots; with ids
        // {5, 9} the SQL ends "id IN (?,?) GROUP BY event" and 4 arguments are bound: event at 1,
        // timestamp at 2, 5 at 3 and 9 at 4.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), argCount + 2);
        query.bindLong(1, event);
        query.bindLong(2, timestamp);
        int argIndex = 3;
        if (ids == null) {
            // A NULL inside IN matches no row, so a null ids array yields a count of 0.
            query.bindNull(3);
        } else {
            for (long id : ids) {
                query.bindLong(argIndex, id);
                argIndex++;
            }
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.db, query, false, null);
            try {
                // Because the WHERE clause fixes event, GROUP BY leaves at most one row; with no
                // matching rows there is no group, and the method returns 0.
                int result = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                this.db.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Binds event at position 1 and timestamp at position 2 into the EventRecordsDeleter
     * statement, runs it as an update or delete and commits in its own transaction.
     */
    @Override
    public final void setTimestamp(int event, long timestamp) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__deletionAdapterOfEventRecords.acquire();
        statement.bindLong(1, event);
        statement.bindLong(2, timestamp);
        try {
            this.db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.__deletionAdapterOfEventRecords.release(statement);
        }
    }

    @Override
    public final long insertEvent(EventRecord eventRecords) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // insertAndReturnId yields the row id SQLite assigned to the inserted record.
            long id = this.__insertionAdapterOfEventRecords.insertAndReturnId(eventRecords);
            this.db.setTransactionSuccessful();
            return id;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int countEvents(int event, long timestamp) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM EventRecords WHERE event = ? AND timestamp > ? GROUP BY event", 2);
        query.bindLong(1, event);
        query.bindLong(2, timestamp);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.db, query, false, null);
            try {
                int result = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                this.db.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Binds the single id into the EventRecordsEventDeleter statement; release sits in the outer
     * finally, so it runs even when execution fails.
     */
    @Override
    public final void removeById(int id) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__deletionAdapterOfEventRecordsEvent.acquire();
        statement.bindLong(1, id);
        try {
            this.db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.__deletionAdapterOfEventRecordsEvent.release(statement);
        }
    }
}
