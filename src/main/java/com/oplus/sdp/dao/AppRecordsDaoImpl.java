/*
 * Runs the AppRecords table's insert, per-package delete and per-package count against the shared
 * Room database, each inside its own transaction. Inserts go through AppRecordsInserter, and
 * deletes borrow the compiled statement that AppRecordsPackageDeleter hands out and then take it
 * back. Each method first runs Room's check that it is not called from inside a suspending
 * transaction. It commits only if the SQL step returns without throwing.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.AppRecord;

public final class AppRecordsDaoImpl implements PolicyStrategyDao {
    public final androidx.room.RoomDatabase database;
    public final AppRecordsInserter insertAdapter;
    public final AppRecordsPackageDeleter deleteAdapter;

    public AppRecordsDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        this.insertAdapter = new AppRecordsInserter(contextAwareDataBase);
        this.deleteAdapter = new AppRecordsPackageDeleter(contextAwareDataBase);
        new AppRecordsExpiryDeleter(contextAwareDataBase);
    }

    @Override
    public final void deleteByPolicy(long timestamp, String packageName) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        if (packageName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, packageName);
        }
        statement.bindLong(2, timestamp);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Hands the compiled statement back to its shared helper even when the delete throws,
            // so later calls can reuse it.
            this.deleteAdapter.release(statement);
        }
    }

    @Override
    public final void insert(AppRecord appRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(appRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int count(long timestamp, String packageName) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM AppRecords WHERE package_name = ? AND timestamp > ? GROUP BY package_name", 2);
        if (packageName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, packageName);
        }
        query.bindLong(2, timestamp);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
            try {
                int i = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                this.database.setTransactionSuccessful();
                return i;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }
}
