/*
 * Room-backed store of intent end times, keyed by intent id and policy. Inserts return the new row
 * id from the insertion adapter, and lookups read one endTimestamp inside a transaction. Expiry
 * deletes go through a shared statement that is released after use. Each method opens and closes
 * its own transaction.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.IntentEndTime;

public final class IntentDaoImpl implements IntentDao{
    public final androidx.room.RoomDatabase database;

    public final IntentInserter intentInserter;

    public final DeleteIntentStatement deleteStatement;

    public IntentDaoImpl(ContextAwareDataBase database) {
        this.database = database;
        this.intentInserter = new IntentInserter(database);
        this.deleteStatement = new DeleteIntentStatement(database);
    }

    @Override
    public final long insertIntent(IntentEndTime intentInfo2) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId yields the new rowid; the value is captured before the commit and
            // returned after endTransaction runs.
            long result = this.intentInserter.insertAndReturnId(intentInfo2);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long getEndTimestamp(long intentId, String policy) {
        int n = 2;
        // Returns 0 when no row matches, including any call with a null policy, since policy =
        // NULL never holds; with several matches, the first row the cursor yields wins.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT endTimestamp FROM Intent WHERE intentId = ? AND policy = ?", n);
        query.bindLong(1, intentId);
        if (policy == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, policy);
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long l;
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
            try {
                l = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                this.database.setTransactionSuccessful();
            } finally {
                cursor.close();
                query.release();
            }
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteExpired(long maxTimestamp) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is returned to Room in the outer finally, whether or not the delete
        // commits.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteStatement.acquire();
        statement.bindLong(1, maxTimestamp);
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
}
