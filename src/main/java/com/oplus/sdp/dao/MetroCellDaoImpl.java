/*
 * Reads and writes the metro_cell table through Room: lookup of one cell by cid, listing all cells
 * or only those seen after a time, batched insert, and two kinds of delete. Reads run a pooled
 * RoomSQLiteQuery and map each row's six columns onto a MetroCellEntity. They close the cursor and
 * return the query to the pool in a finally block. Writes open a transaction, commit only when the
 * SQL step returns normally, and end it in a finally so that a thrown error rolls back. None of
 * the reads opens a transaction.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.MetroCellEntity;

public final class MetroCellDaoImpl implements MetroCellDao {
    public final androidx.room.RoomDatabase database;
    public final MetroCellInsertionAdapter insertAdapter;
    /**
     * Compiled statement helper whose single argument deleteExpired binds as a timestamp.
     */
    public final DeleteMetroCellStatement deleteExpiredAdapter;
    /**
     * Helper for the cid=? delete; only deleteBefore uses it.
     */
    public final MetroCellDeleter deleteByCidAdapter;

    public MetroCellDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        this.insertAdapter = new MetroCellInsertionAdapter(contextAwareDataBase);
        this.deleteExpiredAdapter = new DeleteMetroCellStatement(contextAwareDataBase);
        this.deleteByCidAdapter = new MetroCellDeleter(contextAwareDataBase);
    }

    @Override
    public final MetroCellEntity getCell(long cid) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM metro_cell WHERE cid=?", 1);
        query.bindLong(1, cid);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up by name once, before any row is read;
            // getColumnIndexOrThrow raises IllegalArgumentException if a column is missing from
            // the result.
            int cidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            int firstTimestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "first_timestamp");
            int lastTimestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_timestamp");
            int maxDurationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "max_duration");
            int currentDurationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "current_duration");
            int jikeFenceIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "jike_fence");
            MetroCellEntity cell = null;
            if (cursor.moveToFirst()) {
                MetroCellEntity row = new MetroCellEntity();
                row.cid = cursor.getLong(cidIndex);
                row.firstTimestamp = cursor.getLong(firstTimestampIndex);
                row.lastTimestamp = cursor.getLong(lastTimestampIndex);
                row.maxDuration = cursor.getLong(maxDurationIndex);
                row.currentDuration = cursor.getLong(currentDurationIndex);
                // jike_fence is read as an int, while the other five columns are read as longs.
                row.jikeFence = cursor.getInt(jikeFenceIndex);
                cell = row;
            }
            return cell;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final MetroCellEntity[] getCellsSince(long timestamp) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM metro_cell WHERE last_timestamp > ?", 1);
        query.bindLong(1, timestamp);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int cidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            int firstTimestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "first_timestamp");
            int lastTimestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_timestamp");
            int maxDurationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "max_duration");
            int currentDurationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "current_duration");
            int jikeFenceIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "jike_fence");
            // The array is sized from the row count up front, and a fresh cursor starts before the
            // first row, so moveToNext visits rows 0..count-1 and fills every slot in order.
            MetroCellEntity[] cells = new MetroCellEntity[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                MetroCellEntity cell = new MetroCellEntity();
                cell.cid = cursor.getLong(cidIndex);
                cell.firstTimestamp = cursor.getLong(firstTimestampIndex);
                cell.lastTimestamp = cursor.getLong(lastTimestampIndex);
                cell.maxDuration = cursor.getLong(maxDurationIndex);
                cell.currentDuration = cursor.getLong(currentDurationIndex);
                cell.jikeFence = cursor.getInt(jikeFenceIndex);
                cells[i] = cell;
                i++;
            }
            return cells;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insert(MetroCellEntity... cells) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(cells);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final MetroCellEntity[] getAll() {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM metro_cell", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int cidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            int firstTimestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "first_timestamp");
            int lastTimestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_timestamp");
            int maxDurationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "max_duration");
            int currentDurationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "current_duration");
            int jikeFenceIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "jike_fence");
            MetroCellEntity[] cells = new MetroCellEntity[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                MetroCellEntity cell = new MetroCellEntity();
                cell.cid = cursor.getLong(cidIndex);
                cell.firstTimestamp = cursor.getLong(firstTimestampIndex);
                cell.lastTimestamp = cursor.getLong(lastTimestampIndex);
                cell.maxDuration = cursor.getLong(maxDurationIndex);
                cell.currentDuration = cursor.getLong(currentDurationIndex);
                cell.jikeFence = cursor.getInt(jikeFenceIndex);
                cells[i] = cell;
                i++;
            }
            return cells;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void deleteExpired(long timestamp) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteExpiredAdapter.acquire();
        statement.bindLong(1, timestamp);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Returns the compiled statement to its helper even when the delete throws, so the
            // shared instance can be reused.
            this.deleteExpiredAdapter.release(statement);
        }
    }

    @Override
    public final void deleteBefore(long cid) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteByCidAdapter.acquire();
        statement.bindLong(1, cid);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByCidAdapter.release(statement);
        }
    }
}
