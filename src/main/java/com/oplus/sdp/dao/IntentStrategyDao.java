package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.IntentRecord;

import java.util.ArrayList;

/**
 * DAO for the IntentStrategy table. Every method uses the same bracket: db.b() and db.c() before
 * the work, db.o() only after the work finishes without throwing, and db.f() in a finally so it
 * runs on every exit path.
 */
public final class IntentStrategyDao implements ContextAwareDao {
    public final com.oplus.sdp.k1.p db;
    public final IntentStrategyInsertionAdapter insertionAdapter;
    public final IntentStrategyDeleteStatement deleteStatement;

    public IntentStrategyDao(ContextAwareDataBase __db) {
        this.db = __db;
        this.insertionAdapter = new IntentStrategyInsertionAdapter(__db);
        new IntentStrategyStatement(__db);
        this.deleteStatement = new IntentStrategyDeleteStatement(__db);
    }

    @Override
    public ArrayList<Long> getIds(long intentId, String policyName, String intentType) {
        // The count passed to c must equal the number of ? placeholders in the SQL, so adding a
        // condition means raising it too.
        com.oplus.sdp.k1.r _statement = com.oplus.sdp.k1.r.c(3, "SELECT id FROM IntentStrategy WHERE intentId = ? AND policyName = ? AND intentType = ?");
        _statement.D(1, intentId);
        // policyName may be null and then takes the b0 branch. intentType below has no such branch
        // and goes straight to m.
        if (policyName == null) {
            _statement.b0(2);
        } else {
            _statement.m(2, policyName);
        }
        _statement.m(3, intentType);
        this.db.b();
        this.db.c();
        try {
            Cursor _cursor = com.oplus.sdp.m1.b.b(this.db, _statement);
            try {
                // The list is pre-sized from the row count. No match yields an empty list, never
                // null.
                ArrayList<Long> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // A NULL id is kept as a null element rather than skipped, so the list length
                    // always equals the row count.
                    Long _item = _cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0));
                    _result.add(_item);
                }
                // This is reached only after every row was read. An exception in the loop skips
                // db.o() but still closes the cursor and runs db.f().
                this.db.o();
                return _result;
            } finally {
                // The inner finally completes first, so the cursor close and d() happen before the
                // outer db.f().
                _cursor.close();
                _statement.d();
            }
        } finally {
            this.db.f();
        }
    }

    @Override
    public long insert(IntentRecord intent) {
        // db.o() is skipped if h throws, while db.f() always runs.
        this.db.b();
        this.db.c();
        try {
            long _result = this.insertionAdapter.h(intent);
            this.db.o();
            return _result;
        } finally {
            this.db.f();
        }
    }

    @Override
    public void delete(long intentId, String policyName, String intentType) {
        this.db.b();
        // The statement is taken and bound before either try. It is passed to deleteStatement.c in
        // the outer finally, after db.f(), whether or not p() threw.
        com.oplus.sdp.p1.f _stmt = this.deleteStatement.a();
        _stmt.D(1, intentId);
        if (policyName == null) {
            _stmt.b0(2);
        } else {
            _stmt.m(2, policyName);
        }
        _stmt.m(3, intentType);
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

    @Override
    public ArrayList<IntentRecord> getStrategies(long intentId, String policyName) {
        // Unlike getIds, intentType is not filtered here, so every type for the intent and policy
        // comes back.
        com.oplus.sdp.k1.r _statement = com.oplus.sdp.k1.r.c(2, "SELECT * FROM IntentStrategy WHERE intentId = ? AND policyName = ?");
        _statement.D(1, intentId);
        if (policyName == null) {
            _statement.b0(2);
        } else {
            _statement.m(2, policyName);
        }
        this.db.b();
        this.db.c();
        try {
            Cursor _cursor = com.oplus.sdp.m1.b.b(this.db, _statement);
            try {
                // Column positions are looked up by name once before the loop and reused for every
                // row, so rows are read by column name rather than by SELECT * position.
                int _cursorIndexOfId = com.oplus.sdp.m1.a.a(_cursor, "id");
                int _cursorIndexOfIntentId = com.oplus.sdp.m1.a.a(_cursor, "intentId");
                int _cursorIndexOfPolicyName = com.oplus.sdp.m1.a.a(_cursor, "policyName");
                int _cursorIndexOfIntentType = com.oplus.sdp.m1.a.a(_cursor, "intentType");
                int _cursorIndexOfMinutes = com.oplus.sdp.m1.a.a(_cursor, "minutes");
                int _cursorIndexOfIsNaturalDay = com.oplus.sdp.m1.a.a(_cursor, "isNaturalDay");
                int _cursorIndexOfTimes = com.oplus.sdp.m1.a.a(_cursor, "times");
                int _cursorIndexOfTimestamp = com.oplus.sdp.m1.a.a(_cursor, "timestamp");
                ArrayList<IntentRecord> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    IntentRecord _item = new IntentRecord();
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                    _item.intentId = _cursor.getLong(_cursorIndexOfIntentId);
                    // The nullable text columns are checked with isNull. The int and long columns
                    // below are read directly.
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
    public ArrayList<Long> getTimestamps(long intentId, String policyName, String intentType) {
        com.oplus.sdp.k1.r _statement = com.oplus.sdp.k1.r.c(3, "SELECT timestamp FROM IntentStrategy WHERE intentId = ? AND policyName = ? AND intentType = ?");
        _statement.D(1, intentId);
        if (policyName == null) {
            _statement.b0(2);
        } else {
            _statement.m(2, policyName);
        }
        _statement.m(3, intentType);
        this.db.b();
        this.db.c();
        try {
            Cursor _cursor = com.oplus.sdp.m1.b.b(this.db, _statement);
            try {
                ArrayList<Long> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    Long _item = _cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0));
                    _result.add(_item);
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
    public ArrayList<IntentRecord> getAll() {
        // There is no filter and no ORDER BY, so row order is not defined. An empty table gives an
        // empty list.
        com.oplus.sdp.k1.r _statement = com.oplus.sdp.k1.r.c(0, "SELECT * FROM IntentStrategy");
        this.db.b();
        this.db.c();
        try {
            Cursor _cursor = com.oplus.sdp.m1.b.b(this.db, _statement);
            try {
                int _cursorIndexOfId = com.oplus.sdp.m1.a.a(_cursor, "id");
                int _cursorIndexOfIntentId = com.oplus.sdp.m1.a.a(_cursor, "intentId");
                int _cursorIndexOfPolicyName = com.oplus.sdp.m1.a.a(_cursor, "policyName");
                int _cursorIndexOfIntentType = com.oplus.sdp.m1.a.a(_cursor, "intentType");
                int _cursorIndexOfMinutes = com.oplus.sdp.m1.a.a(_cursor, "minutes");
                int _cursorIndexOfIsNaturalDay = com.oplus.sdp.m1.a.a(_cursor, "isNaturalDay");
                int _cursorIndexOfTimes = com.oplus.sdp.m1.a.a(_cursor, "times");
                int _cursorIndexOfTimestamp = com.oplus.sdp.m1.a.a(_cursor, "timestamp");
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
}
