package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.AppEnterExitRecord;

import java.util.ArrayList;

/**
 * DAO for AppEnterExitRecord rows. Writes, purges and reads all go by currentTime.
 */
public final class AppEnterExitRecordDao implements DaoRegistry {
    public final com.oplus.sdp.k1.p db;
    public final AppEnterExitRecordInsertionAdapter insertionAdapter;
    public final DeleteAppEnterExitRecordStatement deleteStatement;

    public AppEnterExitRecordDao(ContextAwareDataBase __db) {
        this.db = __db;
        this.insertionAdapter = new AppEnterExitRecordInsertionAdapter(__db);
        this.deleteStatement = new DeleteAppEnterExitRecordStatement(__db);
    }

    @Override
    public long insert(AppEnterExitRecord appRecord) {
        this.db.b();
        this.db.c();
        try {
            long _result = this.insertionAdapter.h(appRecord);
            this.db.o();
            return _result;
        } finally {
            this.db.f();
        }
    }

    @Override
    public int deleteBefore(long before) {
        // This removes rows with currentTime strictly below before. The int from p() is returned
        // unchanged.
        this.db.b();
        com.oplus.sdp.p1.f _stmt = this.deleteStatement.a();
        _stmt.D(1, before);
        try {
            this.db.c();
            try {
                int _result = _stmt.p();
                this.db.o();
                return _result;
            } finally {
                this.db.f();
            }
        } finally {
            this.deleteStatement.c(_stmt);
        }
    }

    @Override
    public ArrayList<AppEnterExitRecord> getBetween(long start, long end) {
        // BETWEEN includes both ends, so start 100 and end 200 match currentTime 100 and 200. If
        // start exceeds end, nothing matches. Newest rows come first.
        com.oplus.sdp.k1.r _statement = com.oplus.sdp.k1.r.c(2, "SELECT * FROM AppEnterExitRecord WHERE currentTime BETWEEN ? AND ? ORDER BY currentTime DESC");
        _statement.D(1, start);
        _statement.D(2, end);
        // Unlike insert and deleteBefore, this read has no c/o/f bracket; only db.b() runs before
        // the query.
        this.db.b();
        Cursor _cursor = com.oplus.sdp.m1.b.b(this.db, _statement);
        try {
            int _cursorIndexOfCurrentTime = com.oplus.sdp.m1.a.a(_cursor, "currentTime");
            int _cursorIndexOfPackageName = com.oplus.sdp.m1.a.a(_cursor, "packageName");
            int _cursorIndexOfResumingPackageName = com.oplus.sdp.m1.a.a(_cursor, "resumingPackageName");
            int _cursorIndexOfEnterOrExit = com.oplus.sdp.m1.a.a(_cursor, "enterOrExit");
            ArrayList<AppEnterExitRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpCurrentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
                String _tmpPackageName = _cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName);
                String _tmpResumingPackageName = _cursor.isNull(_cursorIndexOfResumingPackageName) ? null : _cursor.getString(_cursorIndexOfResumingPackageName);
                int _tmpEnterOrExit = _cursor.getInt(_cursorIndexOfEnterOrExit);
                // The four constructor arguments follow the column order currentTime, packageName,
                // resumingPackageName, enterOrExit.
                _result.add(new AppEnterExitRecord(_tmpCurrentTime, _tmpPackageName, _tmpResumingPackageName, _tmpEnterOrExit));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.d();
        }
    }
}
