/*
 * Inserts, deletes and queries Fact rows through Room on one database passed to the constructor.
 * Inserts go through a FactInserter, and the two deletes use shared statements that are acquired,
 * bound and released on each call. Reads take a pooled RoomSQLiteQuery and copy eight named
 * columns into Fact objects, keeping nullable columns as null. getBySubject wraps its read in a
 * transaction, while getByEventCode and getLatestTimestamp query the database directly without
 * one. In every read the cursor is closed and the query released in a finally block.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.Fact;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO over the Fact table. Each write runs its statement between db.beginTransaction() and db.endTransaction(), and db.setTransactionSuccessful() is
 * reached only when the work before it finished without throwing.
 */
public final class FactDaoImpl implements FactDao {
    /**
     * All three helpers are built on this same database, so every statement and transaction below
     * uses it.
     */
    public final RoomDatabase db;
    public final FactInserter insertionAdapter;
    public final FactDeleteBySubject deleteBySubjectStatement;
    public final FactDeleteExpired deleteExpiredStatement;

    public FactDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.insertionAdapter = new FactInserter(contextAwareDataBase);
        this.deleteBySubjectStatement = new FactDeleteBySubject(contextAwareDataBase);
        this.deleteExpiredStatement = new FactDeleteExpired(contextAwareDataBase);
    }

    /**
     * All given facts are inserted in one transaction. If any single insert throws,
     * setTransactionSuccessful is skipped and the facts already inserted in this call are rolled
     * back.
     */
    @Override
    public final void insertAll(Fact... facts) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(facts);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Binds subject, or NULL when it is null, as parameter 1 and runs the statement inside a
     * transaction. The statement is released in the outer finally even when the delete throws, so
     * it can be acquired again.
     */
    @Override
    public final void deleteBySubject( String subject) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement compiledStatement = this.deleteBySubjectStatement.acquire();
        if (subject == null) {
            compiledStatement.bindNull(1);
        } else {
            compiledStatement.bindString(1, subject);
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
            this.deleteBySubjectStatement.release(compiledStatement);
        }
    }

    /**
     * Binds value as the only parameter of the expiry statement. The statement is released in the
     * outer finally whether or not the delete succeeds.
     */
    @Override
    public final void deleteByExpireTimestamp(long value) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement compiledStatement = this.deleteExpiredStatement.acquire();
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
            this.deleteExpiredStatement.release(compiledStatement);
        }
    }

    /**
     * Returns all facts with the given event code, as an array sized from the cursor's count. It
     * reads without opening a transaction, unlike getBySubject.
     */
    @Override
    public final Fact[] getByEventCode(int eventCode) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM Fact WHERE eventCode=?", 1);
        // The int code is widened to long because SQLite binds integers as 64-bit values.
        sqlQuery.bindLong(1, (long) eventCode);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, sqlQuery, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "subject");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "value");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // expireTimestamp, eventCode and randomParam may be NULL and map to null boxed values;
            // id and timestamp are read as primitives without a null check.
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "expireTimestamp");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventCode");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "queryTaskId");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "randomParam");
            Fact[] factArr = new Fact[query.getCount()];
            int i = 0;
            while (query.moveToNext()) {
                Fact fact = new Fact();
                fact.id = query.getInt(columnIndex);
                if (query.isNull(columnIndex2)) {
                    fact.subject = null;
                } else {
                    fact.subject = query.getString(columnIndex2);
                }
                if (query.isNull(columnIndex3)) {
                    fact.value = null;
                } else {
                    fact.value = query.getString(columnIndex3);
                }
                fact.timestamp = query.getLong(columnIndex4);
                if (query.isNull(columnIndex5)) {
                    fact.expireTimestamp = null;
                } else {
                    fact.expireTimestamp = query.getLong(columnIndex5);
                }
                if (query.isNull(columnIndex6)) {
                    fact.eventCode = null;
                } else {
                    fact.eventCode = Integer.valueOf(query.getInt(columnIndex6));
                }
                if (query.isNull(columnIndex7)) {
                    fact.queryTaskId = null;
                } else {
                    fact.queryTaskId = query.getString(columnIndex7);
                }
                if (query.isNull(columnIndex8)) {
                    fact.randomParam = null;
                } else {
                    fact.randomParam = Integer.valueOf(query.getInt(columnIndex8));
                }
                factArr[i] = fact;
                i++;
            }
            return factArr;
        } finally {
            query.close();
            sqlQuery.release();
        }
    }

    /**
     * Returns all facts with the given subject, read inside a transaction. A null subject binds
     * NULL, and "subject = NULL" is never true in SQL, so the result is an empty array.
     */
    @Override
    public final Fact[] getBySubject(String str) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM Fact WHERE subject = ?", 1);
        if (str == null) {
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindString(1, str);
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.db, sqlQuery, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "subject");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "value");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "expireTimestamp");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventCode");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "queryTaskId");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "randomParam");
                // One slot is made per cursor row. i advances once per moveToNext, so every slot
                // is filled when the loop ends.
                Fact[] factArr = new Fact[query.getCount()];
                int i = 0;
                while (query.moveToNext()) {
                    Fact fact = new Fact();
                    fact.id = query.getInt(columnIndex);
                    if (query.isNull(columnIndex2)) {
                        fact.subject = null;
                    } else {
                        fact.subject = query.getString(columnIndex2);
                    }
                    if (query.isNull(columnIndex3)) {
                        fact.value = null;
                    } else {
                        fact.value = query.getString(columnIndex3);
                    }
                    fact.timestamp = query.getLong(columnIndex4);
                    if (query.isNull(columnIndex5)) {
                        fact.expireTimestamp = null;
                    } else {
                        fact.expireTimestamp = query.getLong(columnIndex5);
                    }
                    if (query.isNull(columnIndex6)) {
                        fact.eventCode = null;
                    } else {
                        fact.eventCode = Integer.valueOf(query.getInt(columnIndex6));
                    }
                    if (query.isNull(columnIndex7)) {
                        fact.queryTaskId = null;
                    } else {
                        fact.queryTaskId = query.getString(columnIndex7);
                    }
                    if (query.isNull(columnIndex8)) {
                        fact.randomParam = null;
                    } else {
                        fact.randomParam = Integer.valueOf(query.getInt(columnIndex8));
                    }
                    factArr[i] = fact;
                    i++;
                }
                this.db.setTransactionSuccessful();
                return factArr;
            } finally {
                query.close();
                sqlQuery.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns the smallest expireTimestamp among facts with this event code, boxed. It returns
     * null when no fact matches or when every matching expiry is NULL. MIN skips NULLs: expiries
     * 500, 300 and NULL give 300.
     */
    @Override
    public final Long getLatestTimestamp(int eventCode) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT MIN(expireTimestamp) FROM Fact WHERE eventCode=?", 1);
        sqlQuery.bindLong(1, (long) eventCode);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, sqlQuery, false, null);
        try {
            Long l;
            // An aggregate query yields one row even when nothing matches, and that row's value is
            // NULL. The isNull check turns this into a null return, and moveToFirst guards against
            // a cursor with no rows.
            if (query.moveToFirst() && !query.isNull(0)) {
                l = Long.valueOf(query.getLong(0));
            } else {
                l = null;
            }
            return l;
        } finally {
            query.close();
            sqlQuery.release();
        }
    }
}
