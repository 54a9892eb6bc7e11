/*
 * Stores SettingsPreference rows in the preference table, looked up by intent_action. insert
 * writes one row through PreferenceInsertionAdapter, getByAction and getAll read rows back, and
 * deleteByAction removes the rows for one action through the shared DeletePreferenceStatement.
 * Each method works inside a transaction ended in a finally block, where any borrowed query
 * object, statement and cursor are also released.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.SettingsPreference;

public final class PreferenceDao implements RecognitionDao {
    public final androidx.room.RoomDatabase db;
    public final PreferenceInsertionAdapter insertionAdapter;
    public final DeletePreferenceStatement deleteStatement;

    public PreferenceDao(ContextAwareDataBase __db) {
        this.db = __db;
        this.insertionAdapter = new PreferenceInsertionAdapter(__db);
        this.deleteStatement = new DeletePreferenceStatement(__db);
    }

    @Override
    public void insert(SettingsPreference settingsPreference) {
        // db.setTransactionSuccessful() is reached only if insertionAdapter.f returned normally, and db.endTransaction() in the
        // finally runs either way.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // This insert returns nothing, so the caller gets no row id back, unlike the insert
            // methods of the other DAOs here.
            this.insertionAdapter.insert(settingsPreference);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public SettingsPreference getByAction(String action) {
        SettingsPreference _result;
        // Returns at most one preference: only the first result row is read, and any further rows
        // with the same action are ignored.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM preference WHERE intent_action = ?", 1);
        // A null action binds SQL NULL; since intent_action = NULL is never true,
        // getByAction(null) returns null even when a row has a NULL action.
        if (action == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, action);
        }
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
            try {
                int _cursorIndexOfAction = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "intent_action");
                int _cursorIndexOfSubDomain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sub_domain");
                int _cursorIndexOfCardForm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "card_form");
                int _cursorIndexOfPreference = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "preference");
                // moveToFirst is false on an empty result, which is how a missing action becomes a
                // null return instead of an exception.
                if (_cursor.moveToFirst()) {
                    _result = new SettingsPreference();
                    _result.setAction(_cursor.isNull(_cursorIndexOfAction) ? null : _cursor.getString(_cursorIndexOfAction));
                    _result.setSubDomain(_cursor.isNull(_cursorIndexOfSubDomain) ? null : _cursor.getString(_cursorIndexOfSubDomain));
                    // card_form is read as an int, while the three text columns keep NULL as null.
                    _result.setCardForm(_cursor.getInt(_cursorIndexOfCardForm));
                    _result.setPreference(_cursor.isNull(_cursorIndexOfPreference) ? null : _cursor.getString(_cursorIndexOfPreference));
                } else {
                    _result = null;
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
    public SettingsPreference[] getAll() {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM preference", 0);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
            try {
                int _cursorIndexOfAction = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "intent_action");
                int _cursorIndexOfSubDomain = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sub_domain");
                int _cursorIndexOfCardForm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "card_form");
                int _cursorIndexOfPreference = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "preference");
                // The array is sized from getCount and _index advances once per row, so with three
                // rows slots 0, 1 and 2 are filled and none stays null.
                SettingsPreference[] _result = new SettingsPreference[_cursor.getCount()];
                int _index = 0;
                while (_cursor.moveToNext()) {
                    SettingsPreference _item = new SettingsPreference();
                    _item.setAction(_cursor.isNull(_cursorIndexOfAction) ? null : _cursor.getString(_cursorIndexOfAction));
                    _item.setSubDomain(_cursor.isNull(_cursorIndexOfSubDomain) ? null : _cursor.getString(_cursorIndexOfSubDomain));
                    _item.setCardForm(_cursor.getInt(_cursorIndexOfCardForm));
                    _item.setPreference(_cursor.isNull(_cursorIndexOfPreference) ? null : _cursor.getString(_cursorIndexOfPreference));
                    _result[_index] = _item;
                    _index++;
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
    public void deleteByAction(String action) {
        this.db.assertNotSuspendingTransaction();
        // The statement is taken before binding and is passed to deleteStatement.c in the outer
        // finally, after db.endTransaction(), whether or not p() threw.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        // The same NULL rule as getByAction applies: deleteByAction(null) removes no rows.
        if (action == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, action);
        }
        try {
            this.db.beginTransaction();
            try {
                // The number of deleted rows is dropped, so callers cannot tell whether the action
                // existed.
                _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            this.deleteStatement.release(_stmt);
        }
    }
}
