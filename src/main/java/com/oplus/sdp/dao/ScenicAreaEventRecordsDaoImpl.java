package com.oplus.sdp.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.Config;

/**
 * Reads and inserts rows of the ScenicAreaEventRecords table. Rows go away with their
 * EventRecords row through the cascading foreign key.
 */
public final class ScenicAreaEventRecordsDaoImpl implements ConfigDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;

    public ScenicAreaEventRecordsDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        this.insertAdapter = new EntityInsertionAdapter(contextAwareDataBase) {
            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `ScenicAreaEventRecords` (`id`,`cityName`,`eventRecordsID`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                Config config = (Config) obj;
                // 0 turns into NULL through nullif, so the row id is generated
                statement.bindLong(1, config.id);
                if (config.cityName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, config.cityName);
                }
                statement.bindLong(3, config.eventRecordsId);
            }
        };
    }

    /**
     * Returns the EventRecords ids recorded for the given city.
     */
    @Override
    public final long[] queryIds(String cityName) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT eventRecordsID FROM ScenicAreaEventRecords WHERE cityName = ?", 1);
        if (cityName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, cityName);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            long[] ids = new long[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                ids[i] = cursor.getLong(0);
                i++;
            }
            return ids;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insertConfig(Config config) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(config);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
