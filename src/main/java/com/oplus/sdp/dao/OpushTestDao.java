/*
 * Stores and reads OpushTest rows, each holding a batchId with a received and an expiry timestamp,
 * through Room on one database. Inserts go through OpushTestInsertionAdapter. The two deletes use
 * shared statements that remove rows by batchId, or by an expiry at or before a bound time. Reads
 * take a pooled RoomSQLiteQuery, open a cursor and copy the three columns into ContextEntity
 * objects. Cursor and query are freed in an inner finally before the transaction ends in an outer
 * one.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.ContextEntity;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO for OpushTest rows, keyed by batchId. Each method runs its work between db.beginTransaction() and db.endTransaction(),
 * and db.setTransactionSuccessful() is reached only after that work finished without throwing.
 */
public final class OpushTestDao implements ContextEntryDao {
    /**
     * All three helpers are built on this same database, so inserts, deletes and reads share it
     * and its transactions.
     */
    public final RoomDatabase db;
    public final OpushTestInsertionAdapter insertionAdapter;
    public final OpushTestDeleteExpiredQuery deleteByExpireStatement;
    public final OpushTestDeleteByBatchIdQuery deleteByBatchIdStatement;

    public OpushTestDao(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.insertionAdapter = new OpushTestInsertionAdapter(contextAwareDataBase);
        this.deleteByExpireStatement = new OpushTestDeleteExpiredQuery(contextAwareDataBase);
        this.deleteByBatchIdStatement = new OpushTestDeleteByBatchIdQuery(contextAwareDataBase);
    }

    /**
     * The adapter inserts with OR ABORT, so a constraint failure on any entity throws.
     * setTransactionSuccessful is then skipped, and every row inserted earlier in this call is
     * rolled back.
     */
    @Override
    public final void insertAll(ContextEntity... contextEntityArr) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(contextEntityArr);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes rows whose expireTimestamp is at or before value, so the bound is inclusive:
     * deleteOlderThan(1000) removes rows expiring at 900 and at 1000 and keeps one expiring at
     * 1001.
     */
    @Override
    public final void deleteOlderThan(long value) {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the try, bound once here, and released in the outer finally however the
        // delete ends.
        SupportSQLiteStatement compiledStatement = this.deleteByExpireStatement.acquire();
        compiledStatement.bindLong(1, value);
        try {
            this.db.beginTransaction();
            try {
                compiledStatement.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.deleteByExpireStatement.release(compiledStatement);
        }
    }

    /**
     * Deletes the rows whose batchId equals the argument; an unknown batchId simply deletes
     * nothing.
     */
    @Override
    public final void deleteById(int batchId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement compiledStatement = this.deleteByBatchIdStatement.acquire();
        compiledStatement.bindLong(1, (long) batchId);
        try {
            this.db.beginTransaction();
            try {
                compiledStatement.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.deleteByBatchIdStatement.release(compiledStatement);
        }
    }

    /**
     * Returns the first row with this batchId, or null when none exists; only the first cursor row
     * is mapped.
     */
    @Override
    public final ContextEntity get(int batchId) {
        ContextEntity contextEntity;
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM OpushTest WHERE batchId = ?", 1);
        sqlQuery.bindLong(1, (long) batchId);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.db, sqlQuery, false, null);
            try {
                // Column indexes are resolved by name before any row is read. A missing column
                // makes getColumnIndexOrThrow throw before any entity is built.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "batchId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "receivedTimestamp");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "expireTimestamp");
                if (query.moveToFirst()) {
                    contextEntity = new ContextEntity();
                    contextEntity.batchId = query.getInt(columnIndex);
                    contextEntity.receivedTimestamp = query.getLong(columnIndex2);
                    contextEntity.expireTimestamp = query.getLong(columnIndex3);
                } else {
                    contextEntity = null;
                }
                // Reached in both the found and the not-found case, so an absent batch still
                // commits the read transaction.
                this.db.setTransactionSuccessful();
                return contextEntity;
            } finally {
                query.close();
                sqlQuery.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns every row as an array sized from the cursor count, or an empty array for an empty
     * table. No ORDER BY is given, so the order follows SQLite.
     */
    @Override
    public final ContextEntity[] getAll() {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM OpushTest", 0);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.db, sqlQuery, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "batchId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "receivedTimestamp");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "expireTimestamp");
                ContextEntity[] contextEntityArr = new ContextEntity[query.getCount()];
                int i = 0;
                while (query.moveToNext()) {
                    ContextEntity contextEntity = new ContextEntity();
                    contextEntity.batchId = query.getInt(columnIndex);
                    contextEntity.receivedTimestamp = query.getLong(columnIndex2);
                    contextEntity.expireTimestamp = query.getLong(columnIndex3);
                    contextEntityArr[i] = contextEntity;
                    i++;
                }
                this.db.setTransactionSuccessful();
                return contextEntityArr;
            } finally {
                query.close();
                sqlQuery.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns rows whose expireTimestamp is at or before value, which is the inclusive bound
     * deleteOlderThan uses. With value 1000, rows expiring at 900 and 1000 are returned and 1001
     * is not. getSince(t) therefore lists exactly what deleteOlderThan(t) would remove, provided
     * no write happens in between.
     */
    @Override
    public final ContextEntity[] getSince(long value) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM OpushTest WHERE expireTimestamp <= ?", 1);
        sqlQuery.bindLong(1, value);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.db, sqlQuery, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "batchId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "receivedTimestamp");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "expireTimestamp");
                ContextEntity[] contextEntityArr = new ContextEntity[query.getCount()];
                int i = 0;
                while (query.moveToNext()) {
                    ContextEntity contextEntity = new ContextEntity();
                    contextEntity.batchId = query.getInt(columnIndex);
                    contextEntity.receivedTimestamp = query.getLong(columnIndex2);
                    contextEntity.expireTimestamp = query.getLong(columnIndex3);
                    contextEntityArr[i] = contextEntity;
                    i++;
                }
                this.db.setTransactionSuccessful();
                return contextEntityArr;
            } finally {
                query.close();
                sqlQuery.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }
}
