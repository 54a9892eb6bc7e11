/*
 * Records POI event entries in the RedBookPoiEventRecords table and looks up their ids by
 * coordinates through Room. insert hands each record to an inserter built on the same database.
 * findEventIds reads a single column from a pooled query into a long array, releasing cursor and
 * query before the transaction ends.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.PoiRecord;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * DAO for RedBookPoiEventRecords. Each method runs its work between db.beginTransaction() and db.endTransaction().
 */
public final class RedBookPoiEventRecordsDaoImpl implements PoiEventDao {
    public final RoomDatabase db;
    public final RedBookPoiEventRecordInserter insertionAdapter;

    public RedBookPoiEventRecordsDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.insertionAdapter = new RedBookPoiEventRecordInserter(contextAwareDataBase);
    }

    @Override
    public final void insert(PoiRecord poiRecord) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(poiRecord);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Coordinates are matched with exact floating-point equality in SQL, so 30.5 finds only rows
     * stored as exactly 30.5. The result holds one eventRecordsID per matching row, or is an empty
     * array.
     */
    @Override
    public final long[] findEventIds(double longitude, double latitude) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT eventRecordsID FROM RedBookPoiEventRecords WHERE longitude = ? AND latitude = ?", 2);
        sqlQuery.bindDouble(1, longitude);
        sqlQuery.bindDouble(2, latitude);
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.db, sqlQuery, false, null);
            try {
                long[] jArr = new long[query.getCount()];
                int i = 0;
                while (query.moveToNext()) {
                    // Column 0 is eventRecordsID, the only column the SELECT returns.
                    jArr[i] = query.getLong(0);
                    i++;
                }
                this.db.setTransactionSuccessful();
                return jArr;
            } finally {
                query.close();
                sqlQuery.release();
            }
        } finally {
            this.db.endTransaction();
        }
    }
}
