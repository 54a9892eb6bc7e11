/*
 * Stores and reads CommonNetEvent rows through Room on the database passed to the constructor.
 * Writes are handed to three helpers built once and kept for the object's life: an inserter and
 * two shared delete statements, one filtering on timestamp and one on serviceType. Reads acquire a
 * pooled RoomSQLiteQuery, bind the argument, open a cursor and copy columns into
 * CommonNetEventEntity objects by column name. Cursor and query are freed in an inner finally and
 * the transaction is closed in an outer one, so both are released whether mapping succeeds or
 * throws.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.CommonNetEventEntity;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO for CommonNetEvent. Every method runs its work between db.beginTransaction() and db.endTransaction(), and db.setTransactionSuccessful() is
 * reached only when nothing before it threw.
 */
public final class CommonNetEventDao2 implements CommonNetEventDao {
    /**
     * Every helper below is built on this same database, so all statements and transactions in
     * this class use it.
     */
    public final RoomDatabase db;
    public final CommonNetEventInserter insertionAdapter;
    /**
     * Runs "DELETE FROM CommonNetEvent WHERE timestamp < ?"; deleteById is its only user here.
     */
    public final CommonNetEventDeleteByTimestampQuery deleteByTimestampStatement;
    /**
     * Runs the delete filtered on serviceType; deleteByName is its only user here.
     */
    public final CommonNetEventDeleteByServiceTypeQuery deleteByServiceTypeStatement;

    public CommonNetEventDao2(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.insertionAdapter = new CommonNetEventInserter(contextAwareDataBase);
        this.deleteByTimestampStatement = new CommonNetEventDeleteByTimestampQuery(contextAwareDataBase);
        this.deleteByServiceTypeStatement = new CommonNetEventDeleteByServiceTypeQuery(contextAwareDataBase);
    }

    @Override
    public final void insert(CommonNetEventEntity commonNetEventEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // If the inserter throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the insert back.
            this.insertionAdapter.insert(commonNetEventEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes every row whose timestamp is strictly below value, because it runs the timestamp
     * statement: deleteById(1000) removes a row stamped 999 and keeps one stamped 1000.
     */
    @Override
    public final void deleteById(long value) {
        this.db.assertNotSuspendingTransaction();
        // The compiled statement comes from a shared holder, so it is bound here and must be
        // released in the outer finally before the holder can hand it out again.
        SupportSQLiteStatement compiledStatement = this.deleteByTimestampStatement.acquire();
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
            // Runs even if beginTransaction or the delete throws, so the shared statement is never
            // left acquired.
            this.deleteByTimestampStatement.release(compiledStatement);
        }
    }

    /**
     * Deletes all rows whose serviceType equals str. A null str binds NULL, and "serviceType =
     * NULL" is never true in SQL, so deleteByName(null) deletes nothing.
     */
    @Override
    public final void deleteByName( String str) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement compiledStatement = this.deleteByServiceTypeStatement.acquire();
        if (str == null) {
            compiledStatement.bindNull(1);
        } else {
            compiledStatement.bindString(1, str);
        }
        try {
            this.db.beginTransaction();
            try {
                compiledStatement.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.deleteByServiceTypeStatement.release(compiledStatement);
        }
    }

    /**
     * Returns the first row whose serviceType equals str, or null when none matches. With several
     * matches only the row the cursor yields first is mapped. As in deleteByName, a null str
     * matches no row and returns null.
     */
    @Override
    public final CommonNetEventEntity findByName( String str) {
        RoomSQLiteQuery sqlQuery;
        CommonNetEventEntity commonNetEventEntity;

        sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM CommonNetEvent WHERE serviceType = ?", 1);
        if (str == null) {
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindString(1, str);
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // false means the cursor is not copied into memory, and null means no cancellation
            // signal; the cursor stays open until the finally below.
            Cursor query = DBUtil.query(this.db, sqlQuery, false, null);
            try {
                // Indexes are looked up by column name once, before any row is read. A missing
                // column makes getColumnIndexOrThrow throw, so no entity is built.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "eventCode");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "factData");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "serviceType");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                if (query.moveToFirst()) {
                    commonNetEventEntity = new CommonNetEventEntity();
                    commonNetEventEntity.id = query.getInt(columnIndex);
                    // The three text columns may be NULL and map to null fields; id and timestamp
                    // are read without a null check.
                    if (query.isNull(columnIndex2)) {
                        commonNetEventEntity.eventCode = null;
                    } else {
                        commonNetEventEntity.eventCode = query.getString(columnIndex2);
                    }
                    if (query.isNull(columnIndex3)) {
                        commonNetEventEntity.factData = null;
                    } else {
                        commonNetEventEntity.factData = query.getString(columnIndex3);
                    }
                    if (query.isNull(columnIndex4)) {
                        commonNetEventEntity.serviceType = null;
                    } else {
                        commonNetEventEntity.serviceType = query.getString(columnIndex4);
                    }
                    commonNetEventEntity.timestamp = query.getLong(columnIndex5);
                } else {
                    commonNetEventEntity = null;
                }
                // Reached on both the found and the not-found path, so an empty result still
                // commits the read transaction.
                this.db.setTransactionSuccessful();
                return commonNetEventEntity;
            } finally {
                query.close();
                sqlQuery.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns every row, or an empty array when the table is empty. No ORDER BY is given, so
     * element order is whatever SQLite returns.
     */
    @Override
    public final CommonNetEventEntity[] getAll() {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM CommonNetEvent", 0);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.db, sqlQuery, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "eventCode");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "factData");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "serviceType");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                // The array is sized from the cursor's row count up front. Index i counts the rows
                // moveToNext has visited, so the array is full when the loop ends.
                CommonNetEventEntity[] commonNetEventEntityArr = new CommonNetEventEntity[query.getCount()];
                int i = 0;
                while (query.moveToNext()) {
                    CommonNetEventEntity commonNetEventEntity = new CommonNetEventEntity();
                    commonNetEventEntity.id = query.getInt(columnIndex);
                    if (query.isNull(columnIndex2)) {
                        commonNetEventEntity.eventCode = null;
                    } else {
                        commonNetEventEntity.eventCode = query.getString(columnIndex2);
                    }
                    if (query.isNull(columnIndex3)) {
                        commonNetEventEntity.factData = null;
                    } else {
                        commonNetEventEntity.factData = query.getString(columnIndex3);
                    }
                    if (query.isNull(columnIndex4)) {
                        commonNetEventEntity.serviceType = null;
                    } else {
                        commonNetEventEntity.serviceType = query.getString(columnIndex4);
                    }
                    commonNetEventEntity.timestamp = query.getLong(columnIndex5);
                    commonNetEventEntityArr[i] = commonNetEventEntity;
                    i++;
                }
                this.db.setTransactionSuccessful();
                return commonNetEventEntityArr;
            } finally {
                query.close();
                sqlQuery.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }
}
