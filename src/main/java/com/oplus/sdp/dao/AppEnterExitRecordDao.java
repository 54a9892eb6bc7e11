/*
 * Stores app enter/exit records through Room. insert writes one record through the insertion
 * adapter, deleteBefore prunes rows older than a cutoff with a shared compiled DELETE, and
 * getBetween reads a time window back, newest first. Both writes run inside a begin/successful/end
 * transaction, so a thrown error rolls the write back. Each borrowed statement or query object is
 * handed back in a finally block.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.AppEnterExitRecord;

import java.util.ArrayList;

public final class AppEnterExitRecordDao implements DaoRegistry {
    public final androidx.room.RoomDatabase db;
    public final AppEnterExitRecordInsertionAdapter insertionAdapter;
    /**
     * One compiled DELETE is reused across calls, so every acquire must be paired with a release
     * before another caller can reuse it.
     */
    public final DeleteAppEnterExitRecordStatement deleteStatement;

    public AppEnterExitRecordDao(ContextAwareDataBase __db) {
        this.db = __db;
        this.insertionAdapter = new AppEnterExitRecordInsertionAdapter(__db);
        this.deleteStatement = new DeleteAppEnterExitRecordStatement(__db);
    }

    @Override
    public long insert(AppEnterExitRecord appRecord) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Returns the row id reported by insertAndReturnId. If the insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
            long _result = this.insertionAdapter.insertAndReturnId(appRecord);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int deleteBefore(long before) {
        this.db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        // The cutoff is exclusive: deleteBefore(1000) removes a row at 999 but keeps one at
        // exactly 1000. The result is the number of deleted rows, 0 when none are older.
        _stmt.bindLong(1, before);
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
            // Releasing after endTransaction returns the statement for reuse even when the delete
            // threw.
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public ArrayList<AppEnterExitRecord> getBetween(long start, long end) {
        // BETWEEN includes both ends, so getBetween(100, 200) also returns rows at 100 and 200.
        // With start greater than end no row matches and the list is empty.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM AppEnterExitRecord WHERE currentTime BETWEEN ? AND ? ORDER BY currentTime DESC", 2);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        // Unlike insert and deleteBefore, this read has no c/o/f bracket; only db.assertNotSuspendingTransaction() runs before
        // the query.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
        try {
            // Column positions are resolved by name once, and a missing column throws before any
            // row is read.
            int _cursorIndexOfCurrentTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
            int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            int _cursorIndexOfResumingPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resumingPackageName");
            int _cursorIndexOfEnterOrExit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "enterOrExit");
            ArrayList<AppEnterExitRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpCurrentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
                String _tmpPackageName = _cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName);
                String _tmpResumingPackageName = _cursor.isNull(_cursorIndexOfResumingPackageName) ? null : _cursor.getString(_cursorIndexOfResumingPackageName);
                int _tmpEnterOrExit = _cursor.getInt(_cursorIndexOfEnterOrExit);
                _result.add(new AppEnterExitRecord(_tmpCurrentTime, _tmpPackageName, _tmpResumingPackageName, _tmpEnterOrExit));
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query object is released only after the cursor is closed, on normal and
            // exceptional exit alike.
            _statement.release();
        }
    }
}
