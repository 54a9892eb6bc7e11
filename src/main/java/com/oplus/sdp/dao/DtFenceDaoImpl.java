/*
 * Stores DtFence rows through Room. insert adds one fence event through DtFenceInsertionAdapter,
 * deleteExpired drops rows older than a cutoff through the shared DeleteDtFenceStatement, and
 * getAll reads the whole table back. Both writes run inside a transaction, so a failure rolls them
 * back; getAll queries without one.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.metis.v2.persistent.entity.DtFence;

import java.util.ArrayList;

public final class DtFenceDaoImpl implements DtFenceDao {
    public final androidx.room.RoomDatabase db;
    public final DtFenceInsertionAdapter insertionAdapter;
    public final DeleteDtFenceStatement deleteStatement;

    public DtFenceDaoImpl(ContextAwareDataBase __db) {
        this.db = __db;
        this.insertionAdapter = new DtFenceInsertionAdapter(__db);
        this.deleteStatement = new DeleteDtFenceStatement(__db);
    }

    @Override
    public long insert(DtFence dtFence) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The adapter uses INSERT OR IGNORE, so a row that violates a table constraint is
            // skipped rather than thrown, and the transaction still commits.
            long _result = this.insertionAdapter.insertAndReturnId(dtFence);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int deleteExpired(long timestamp) {
        this.db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        // The cutoff is exclusive: with timestamp 5000 a row at 4999 is deleted and one at 5000 is
        // kept. The return value counts the deleted rows.
        _stmt.bindLong(1, timestamp);
        try {
            this.db.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
                return _result;
            } finally {
                this.db.endTransaction();
            }
        } finally {
            // Handing the statement back after endTransaction lets the next deleteExpired reuse
            // the compiled DELETE even when this one threw.
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public ArrayList<DtFence> getAll() {
        // There is no WHERE or ORDER BY, so every row comes back in SQLite's scan order. An empty
        // table yields an empty list.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM DtFence", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfCurrentTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
            int _cursorIndexOfFenceName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fenceName");
            int _cursorIndexOfEnterOrExit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "enterOrExit");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            ArrayList<DtFence> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpCurrentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
                // fenceName may be NULL in the table and is passed through as null; the other
                // three columns are read as numbers.
                String _tmpFenceName = _cursor.isNull(_cursorIndexOfFenceName) ? null : _cursor.getString(_cursorIndexOfFenceName);
                int _tmpEnterOrExit = _cursor.getInt(_cursorIndexOfEnterOrExit);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.add(new DtFence(_tmpCurrentTime, _tmpFenceName, _tmpEnterOrExit, _tmpType));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
