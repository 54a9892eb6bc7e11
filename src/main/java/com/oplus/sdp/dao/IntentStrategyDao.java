/*
 * Reads and writes IntentStrategy rows selected by intentId, policyName and intentType. insert
 * adds one IntentRecord, delete removes the rows matching all three values, and the getters return
 * ids, timestamps or full records. Queries bind their arguments into a pooled RoomSQLiteQuery and
 * read the cursor into a list presized by the row count. The delete reuses one compiled statement
 * from IntentStrategyDeleteStatement.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.IntentRecord;

import java.util.ArrayList;

/**
 * DAO for the IntentStrategy table. Every method uses the same bracket: db.assertNotSuspendingTransaction() and db.beginTransaction() before
 * the work, db.setTransactionSuccessful() only after the work finishes without throwing, and db.endTransaction() in a finally so it
 * runs on every exit path.
 */
public final class IntentStrategyDao implements ContextAwareDao {
    public final androidx.room.RoomDatabase db;
    public final IntentStrategyInsertionAdapter insertionAdapter;
    /**
     * One compiled DELETE is reused across calls; delete must release it so that a later call can
     * acquire it again.
     */
    public final IntentStrategyDeleteStatement deleteStatement;

    /**
     * The adapter and the delete statement are built once here against the given database and
     * reused for every call on this DAO.
     */
    public IntentStrategyDao(ContextAwareDataBase __db) {
        this.db = __db;
        this.insertionAdapter = new IntentStrategyInsertionAdapter(__db);
        new IntentStrategyStatement(__db);
        this.deleteStatement = new IntentStrategyDeleteStatement(__db);
    }

    @Override
    public ArrayList<Long> getIds(long intentId, String policyName, String intentType) {
        // Only the id column is selected, so the loop reads index 0 instead of looking the column
        // up by name.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT id FROM IntentStrategy WHERE intentId = ? AND policyName = ? AND intentType = ?", 3);
        _statement.bindLong(1, intentId);
        // A null policyName binds SQL NULL, and since policyName = NULL is never true, the query
        // then returns an empty list, even for rows whose policyName is NULL.
        if (policyName == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, policyName);
        }
        _statement.bindString(3, intentType);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
            try {
                // The list is presized from the row count; with no matching rows it is returned
                // empty, not null.
                ArrayList<Long> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // A NULL id becomes a null element rather than 0, so callers may see null
                    // entries in the list.
                    Long _item = _cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0));
                    _result.add(_item);
                }
                // This is reached only after every row was read. An exception in the loop skips
                // db.setTransactionSuccessful() but still closes the cursor and runs db.endTransaction().
                this.db.setTransactionSuccessful();
                return _result;
            } finally {
                // The inner finally completes first, so the cursor close and d() happen before the
                // outer db.endTransaction().
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public long insert(IntentRecord intent) {
        // db.setTransactionSuccessful() is skipped if h throws, while db.endTransaction() always runs.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Returns the row id that insertAndReturnId reports for the new IntentStrategy row.
            long _result = this.insertionAdapter.insertAndReturnId(intent);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(long intentId, String policyName, String intentType) {
        this.db.assertNotSuspendingTransaction();
        // The statement is taken and bound before either try. It is passed to deleteStatement.c in
        // the outer finally, after db.endTransaction(), whether or not p() threw.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        // All three values are rebound on each call. A null policyName deletes nothing, for the
        // same NULL-comparison reason as in getIds.
        _stmt.bindLong(1, intentId);
        if (policyName == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, policyName);
        }
        _stmt.bindString(3, intentType);
        try {
            this.db.beginTransaction();
            try {
                // The count of deleted rows is discarded, so callers cannot tell whether any row
                // matched.
                _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public ArrayList<IntentRecord> getStrategies(long intentId, String policyName) {
        // Unlike getIds, intentType is not part of the filter, so strategies of every type for the
        // intentId and policyName pair are returned.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM IntentStrategy WHERE intentId = ? AND policyName = ?", 2);
        _statement.bindLong(1, intentId);
        if (policyName == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, policyName);
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
            try {
                // Columns are resolved by name once before the loop; a missing column throws
                // before any row is read, and setTransactionSuccessful is then skipped.
                int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfIntentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "intentId");
                int _cursorIndexOfPolicyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "policyName");
                int _cursorIndexOfIntentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "intentType");
                int _cursorIndexOfMinutes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
                int _cursorIndexOfIsNaturalDay = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isNaturalDay");
                int _cursorIndexOfTimes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "times");
                int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                ArrayList<IntentRecord> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // Each row fills a new IntentRecord field by field. Only policyName and
                    // intentType can come back null; the numeric columns go through getInt or
                    // getLong into primitive fields.
                    IntentRecord _item = new IntentRecord();
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                    _item.intentId = _cursor.getLong(_cursorIndexOfIntentId);
                    if (_cursor.isNull(_cursorIndexOfPolicyName)) {
                        _item.policyName = null;
                    } else {
                        _item.policyName = _cursor.getString(_cursorIndexOfPolicyName);
                    }
                    if (_cursor.isNull(_cursorIndexOfIntentType)) {
                        _item.intentType = null;
                    } else {
                        _item.intentType = _cursor.getString(_cursorIndexOfIntentType);
                    }
                    _item.minutes = _cursor.getInt(_cursorIndexOfMinutes);
                    // isNaturalDay is stored and read as an int, not a boolean.
                    _item.isNaturalDay = _cursor.getInt(_cursorIndexOfIsNaturalDay);
                    _item.times = _cursor.getInt(_cursorIndexOfTimes);
                    _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    _result.add(_item);
                }
                this.db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public ArrayList<Long> getTimestamps(long intentId, String policyName, String intentType) {
        // Uses the same filter and NULL rule as getIds but returns the timestamp column, again
        // read from index 0 with NULL kept as null.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT timestamp FROM IntentStrategy WHERE intentId = ? AND policyName = ? AND intentType = ?", 3);
        _statement.bindLong(1, intentId);
        if (policyName == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, policyName);
        }
        _statement.bindString(3, intentType);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
            try {
                ArrayList<Long> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    Long _item = _cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0));
                    _result.add(_item);
                }
                this.db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public ArrayList<IntentRecord> getAll() {
        // Loads the whole table with no filter or ordering; the row mapping below matches
        // getStrategies column for column.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM IntentStrategy", 0);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
            try {
                int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfIntentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "intentId");
                int _cursorIndexOfPolicyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "policyName");
                int _cursorIndexOfIntentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "intentType");
                int _cursorIndexOfMinutes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
                int _cursorIndexOfIsNaturalDay = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isNaturalDay");
                int _cursorIndexOfTimes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "times");
                int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                ArrayList<IntentRecord> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    IntentRecord _item = new IntentRecord();
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                    _item.intentId = _cursor.getLong(_cursorIndexOfIntentId);
                    if (_cursor.isNull(_cursorIndexOfPolicyName)) {
                        _item.policyName = null;
                    } else {
                        _item.policyName = _cursor.getString(_cursorIndexOfPolicyName);
                    }
                    if (_cursor.isNull(_cursorIndexOfIntentType)) {
                        _item.intentType = null;
                    } else {
                        _item.intentType = _cursor.getString(_cursorIndexOfIntentType);
                    }
                    _item.minutes = _cursor.getInt(_cursorIndexOfMinutes);
                    _item.isNaturalDay = _cursor.getInt(_cursorIndexOfIsNaturalDay);
                    _item.times = _cursor.getInt(_cursorIndexOfTimes);
                    _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    _result.add(_item);
                }
                this.db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }
}
