package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.SettingsPreference;

/**
 * DAO for the preference table, where lookup and deletion go by intent_action.
 */
public final class PreferenceDao implements RecognitionDao {
    public final com.oplus.sdp.k1.p db;
    public final PreferenceInsertionAdapter insertionAdapter;
    public final DeletePreferenceStatement deleteStatement;

    public PreferenceDao(ContextAwareDataBase __db) {
        this.db = __db;
        this.insertionAdapter = new PreferenceInsertionAdapter(__db);
        this.deleteStatement = new DeletePreferenceStatement(__db);
    }

    @Override
    public void insert(SettingsPreference settingsPreference) {
        // db.o() is reached only if insertionAdapter.f returned normally, and db.f() in the
        // finally runs either way.
        this.db.b();
        this.db.c();
        try {
            this.insertionAdapter.f(settingsPreference);
            this.db.o();
        } finally {
            this.db.f();
        }
    }

    @Override
    public SettingsPreference getByAction(String action) {
        SettingsPreference _result;
        // There is one placeholder, bound from action below. A null action takes the b0 branch.
        com.oplus.sdp.k1.r _statement = com.oplus.sdp.k1.r.c(1, "SELECT * FROM preference WHERE intent_action = ?");
        if (action == null) {
            _statement.b0(1);
        } else {
            _statement.m(1, action);
        }
        this.db.b();
        this.db.c();
        try {
            Cursor _cursor = com.oplus.sdp.m1.b.b(this.db, _statement);
            try {
                int _cursorIndexOfAction = com.oplus.sdp.m1.a.a(_cursor, "intent_action");
                int _cursorIndexOfSubDomain = com.oplus.sdp.m1.a.a(_cursor, "sub_domain");
                int _cursorIndexOfCardForm = com.oplus.sdp.m1.a.a(_cursor, "card_form");
                int _cursorIndexOfPreference = com.oplus.sdp.m1.a.a(_cursor, "preference");
                // Only the first matching row is read and any further rows are ignored. No match
                // returns null.
                if (_cursor.moveToFirst()) {
                    _result = new SettingsPreference();
                    _result.setAction(_cursor.isNull(_cursorIndexOfAction) ? null : _cursor.getString(_cursorIndexOfAction));
                    _result.setSubDomain(_cursor.isNull(_cursorIndexOfSubDomain) ? null : _cursor.getString(_cursorIndexOfSubDomain));
                    // card_form has no null check and is read as a plain int.
                    _result.setCardForm(_cursor.getInt(_cursorIndexOfCardForm));
                    _result.setPreference(_cursor.isNull(_cursorIndexOfPreference) ? null : _cursor.getString(_cursorIndexOfPreference));
                } else {
                    _result = null;
                }
                this.db.o();
                return _result;
            } finally {
                _cursor.close();
                _statement.d();
            }
        } finally {
            this.db.f();
        }
    }

    @Override
    public SettingsPreference[] getAll() {
        com.oplus.sdp.k1.r _statement = com.oplus.sdp.k1.r.c(0, "SELECT * FROM preference");
        this.db.b();
        this.db.c();
        try {
            Cursor _cursor = com.oplus.sdp.m1.b.b(this.db, _statement);
            try {
                int _cursorIndexOfAction = com.oplus.sdp.m1.a.a(_cursor, "intent_action");
                int _cursorIndexOfSubDomain = com.oplus.sdp.m1.a.a(_cursor, "sub_domain");
                int _cursorIndexOfCardForm = com.oplus.sdp.m1.a.a(_cursor, "card_form");
                int _cursorIndexOfPreference = com.oplus.sdp.m1.a.a(_cursor, "preference");
                // The array length is the row count, and the loop fills every slot in cursor
                // order. An empty table gives a zero-length array.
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
                this.db.o();
                return _result;
            } finally {
                _cursor.close();
                _statement.d();
            }
        } finally {
            this.db.f();
        }
    }

    @Override
    public void deleteByAction(String action) {
        this.db.b();
        // The statement is taken before binding and is passed to deleteStatement.c in the outer
        // finally, after db.f(), whether or not p() threw.
        com.oplus.sdp.p1.f _stmt = this.deleteStatement.a();
        if (action == null) {
            _stmt.b0(1);
        } else {
            _stmt.m(1, action);
        }
        try {
            this.db.c();
            try {
                _stmt.p();
                this.db.o();
            } finally {
                this.db.f();
            }
        } finally {
            this.deleteStatement.c(_stmt);
        }
    }
}
