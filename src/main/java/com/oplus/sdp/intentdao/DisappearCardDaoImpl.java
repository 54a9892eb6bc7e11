package com.oplus.sdp.intentdao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.oplus.contextaware.intent.frameworks.drivers.db.entities.DisappearCardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the database for the disappear_card DAO.
 */
public final class DisappearCardDaoImpl implements DisappearCardDao {
    public final RoomDatabase database;

    public DisappearCardDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public final List<DisappearCardEntity> queryByTimeRange(long startTime, long endTime) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM disappear_card WHERE currentTime >= ? AND currentTime <= ? ORDER BY currentTime", 2);
        query.bindLong(1, startTime);
        query.bindLong(2, endTime);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int currentTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentTime");
            int exitTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exitType");
            int pantanalIntentJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pantanalIntentJson");
            List<DisappearCardEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new DisappearCardEntity(cursor.getLong(currentTimeIndex), cursor.getString(exitTypeIndex), cursor.getString(pantanalIntentJsonIndex)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
