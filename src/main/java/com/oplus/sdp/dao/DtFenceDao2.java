package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.metis.v2.persistent.entity.DtFence;

import java.util.ArrayList;

/**
 * DAO for DtFence rows. insert and deleteExpired run inside the db bracket, but getAll does not.
 */
public final class DtFenceDao2 implements DtFenceDao {
    public final com.oplus.sdp.k1.p db;
    public final DtFenceInsertionAdapter insertionAdapter;
    public final DeleteDtFenceStatement deleteStatement;

    public DtFenceDao2(ContextAwareDataBase __db) {
        this.db = __db;
        this.insertionAdapter = new DtFenceInsertionAdapter(__db);
        this.deleteStatement = new DeleteDtFenceStatement(__db);
    }

    @Override
    public long insert(DtFence dtFence) {
        this.db.b();
        this.db.c();
        try {
            long _result = this.insertionAdapter.h(dtFence);
            this.db.o();
            return _result;
        } finally {
            this.db.f();
        }
    }

    @Override
    public int deleteExpired(long timestamp) {
        // This removes rows with currentTime strictly below timestamp. The statement is bound
        // before the try and passed to deleteStatement.c on every path after that.
        this.db.b();
        com.oplus.sdp.p1.f _stmt = this.deleteStatement.a();
        _stmt.D(1, timestamp);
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
    public ArrayList<DtFence> getAll() {
        // There is no ORDER BY, so rows come back in no defined order. An empty table yields an
        // empty list.
        com.oplus.sdp.k1.r _statement = com.oplus.sdp.k1.r.c(0, "SELECT * FROM DtFence");
        this.db.b();
        Cursor _cursor = com.oplus.sdp.m1.b.b(this.db, _statement);
        try {
            int _cursorIndexOfCurrentTime = com.oplus.sdp.m1.a.a(_cursor, "currentTime");
            int _cursorIndexOfFenceName = com.oplus.sdp.m1.a.a(_cursor, "fenceName");
            int _cursorIndexOfEnterOrExit = com.oplus.sdp.m1.a.a(_cursor, "enterOrExit");
            int _cursorIndexOfType = com.oplus.sdp.m1.a.a(_cursor, "type");
            ArrayList<DtFence> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpCurrentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
                String _tmpFenceName = _cursor.isNull(_cursorIndexOfFenceName) ? null : _cursor.getString(_cursorIndexOfFenceName);
                int _tmpEnterOrExit = _cursor.getInt(_cursorIndexOfEnterOrExit);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                // The constructor arguments follow the same column order as the INSERT in
                // DtFenceInsertionAdapter.
                _result.add(new DtFence(_tmpCurrentTime, _tmpFenceName, _tmpEnterOrExit, _tmpType));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.d();
        }
    }
}
