package com.oplus.sdp.decision;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class IntentDecisionDao_Impl implements IntentDecisionDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;

    public IntentDecisionDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `intent_decision` (`id`,`time`,`phase`,`type`,`data`) VALUES (?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                IntentDecision decision = (IntentDecision) obj;
                if (decision.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, decision.id);
                }
                if (decision.time == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, decision.time);
                }
                bindText(statement, 3, decision.phase);
                bindText(statement, 4, decision.type);
                bindText(statement, 5, decision.data);
            }
        };
    }

    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public final void insert(IntentDecision intentDecision) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(intentDecision);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<IntentDecision> queryByTime(long startTime) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM intent_decision WHERE time > ? ORDER BY time", 1);
        query.bindLong(1, startTime);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int phaseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phase");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            List<IntentDecision> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new IntentDecision(
                        cursor.isNull(idIndex) ? null : cursor.getLong(idIndex),
                        cursor.isNull(timeIndex) ? null : cursor.getLong(timeIndex),
                        cursor.isNull(phaseIndex) ? null : cursor.getString(phaseIndex),
                        cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex),
                        cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
