/*
 * Room-backed store for fence events that answers per-fence counts and daily-duration statistics
 * and deletes by age or by fence id. Queries use pooled RoomSQLiteQuery objects released in
 * finally blocks, and writes run in explicit transactions. The statistics methods reuse
 * ContextAwareEventDao.FenceStat, filling its delay fields with constants or averages, so callers
 * get the same row shape as the context-aware statistics. Every method first checks that it is not
 * inside a suspending transaction's context.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.FenceEvent;

import java.util.ArrayList;
import java.util.List;

public final class FenceEventDaoImpl implements FenceEventDao {

    public final androidx.room.RoomDatabase database;

    public final FenceEventInsertionAdapter fenceEventInserter;

    public final FenceEventDeleteOlderThanQuery deleteStatement;

    public FenceEventDaoImpl(ContextAwareDataBase database) {
        this.database = database;
        this.fenceEventInserter = new FenceEventInsertionAdapter(database);
        this.deleteStatement = new FenceEventDeleteOlderThanQuery(database);
    }

    @Override
    public final ArrayList findByTimestamp(long afterTimestamp) {
        int n = 2;
        // Counts events per nonzero fence after the timestamp, limited to fence_type 1 as bound
        // below; delay and avgDelay come back as constant 0. E.g. three matching events for fence
        // 7 give count 3.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT fence_id AS fenceId, COUNT(*) AS count, 0 AS delay, 0 AS avgDelay FROM FenceEvent WHERE timestamp > ? AND fence_id <> 0 AND fence_type = ? GROUP BY fence_id", n);
        query.bindLong(1, afterTimestamp);
        query.bindLong(2, 1);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ContextAwareEventDao.FenceStat result = new ContextAwareEventDao.FenceStat();
                // Columns are read by position: this SELECT puts count second, unlike the
                // context-aware statistics query.
                result.fenceId = cursor.getInt(0);
                result.count = cursor.getInt(1);
                result.minDelay = cursor.getLong(2);
                result.avgDelay = cursor.getLong(3);
                list.add(result);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void deleteBefore(long beforeTimestamp) {
        this.database.assertNotSuspendingTransaction();
        // Released in the outer finally, so the shared statement is returned even when the delete
        // throws.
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
    public final ArrayList findBefore(long afterTimestamp) {
        int n = 2;
        // The inner query totals duration per fence per local calendar day, dividing millisecond
        // timestamps by 1000 for date(); the outer query counts those days and averages the
        // totals. E.g. fence 4 with daily sums 3000 and 5000 gives count 2 and avgDelay 4000.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT fence_id AS fenceId,  COUNT(*) AS count, 0 AS delay, AVG(dayDuration) AS avgDelay FROM (SELECT fence_id, date(timestamp/1000, 'unixepoch', 'localtime') AS fence_date, SUM(duration) as dayDuration FROM FenceEvent WHERE fence_type = ? AND timestamp > ? GROUP BY fence_id, fence_date) A GROUP BY A.fence_id", n);
        // Bind order follows the placeholders: fence_type first, then the lower timestamp bound.
        query.bindLong(1, 1);
        query.bindLong(2, afterTimestamp);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ContextAwareEventDao.FenceStat result = new ContextAwareEventDao.FenceStat();
                result.fenceId = cursor.getInt(0);
                result.count = cursor.getInt(1);
                result.minDelay = cursor.getLong(2);
                result.avgDelay = cursor.getLong(3);
                list.add(result);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void deleteByIds(List<Integer> fenceIds) {
        this.database.assertNotSuspendingTransaction();
        // The size of the IN list varies per call, so the SQL is assembled here and compiled
        // directly instead of through a shared statement.
        StringBuilder temp = new StringBuilder();
        temp.append("DELETE FROM FenceEvent WHERE fence_id IN (");
        // 每个 id 一个占位符
        int size = fenceIds == null ? 1 : fenceIds.size();
        // Three ids yield "?,?,?", since no comma follows the last placeholder. A null list still
        // gets one placeholder, bound to NULL below, and because fence_id IN (NULL) is never true,
        // nothing is deleted.
        for (int i = 0; i < size; ++i) {
            temp.append("?");
            if (i >= size - 1) continue;
            temp.append(",");
        }
        temp.append(")");
        androidx.room.RoomDatabase db = this.database;
        // Room's check that this directly compiled statement is not run on the main thread.
        db.assertNotMainThread();
        db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = db.getOpenHelper().getWritableDatabase().compileStatement(temp.toString());
        if (fenceIds == null) {
            statement.bindNull(1);
        } else {
            int index = 1;
            // Placeholders are 1-based and follow the list's iteration order; null elements bind
            // SQL NULL and match no row.
            for (Integer element : fenceIds) {
                if (element == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindLong(index, element.intValue());
                }
                ++index;
            }
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList findLatest(long afterTimestamp) {
        int n = 4;
        // Returns the ids of type-1 fences that, after the timestamp, have more than 5 local days
        // whose summed duration exceeds 7200000; six such days qualify a fence, exactly five do
        // not.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT fence_id FROM (SELECT fence_id, date(timestamp/1000, 'unixepoch', 'localtime') AS fence_date, SUM(duration) as dayDuration FROM FenceEvent WHERE fence_type = ? AND timestamp > ? GROUP BY fence_id, fence_date HAVING dayDuration > ?) A GROUP BY A.fence_id HAVING COUNT(fence_date) > ?", n);
        query.bindLong(1, 1);
        query.bindLong(2, afterTimestamp);
        query.bindLong(3, 7200000);
        query.bindLong(4, 5);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Integer element;
                // A NULL fence_id is kept as a null element rather than skipped.
                if (cursor.isNull(0)) {
                    element = null;
                } else {
                    element = cursor.getInt(0);
                }
                result.add(element);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insert(FenceEvent event) {
        // The insert runs in its own transaction, committed only if the adapter does not throw.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.fenceEventInserter.insert(event);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
