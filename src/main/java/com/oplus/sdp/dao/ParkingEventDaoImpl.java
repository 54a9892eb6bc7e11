package com.oplus.sdp.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.ParkingEvent;

/**
 * Reads, inserts and clears rows of the ParkingEvent table.
 */
public final class ParkingEventDaoImpl implements ParkingEventDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public final SharedSQLiteStatement clearStatement;

    public ParkingEventDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        this.insertAdapter = new EntityInsertionAdapter(contextAwareDataBase) {
            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `ParkingEvent` (`id`,`longitude`,`latitude`,`status`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                ParkingEvent event = (ParkingEvent) obj;
                // 0 turns into NULL through nullif, so the row id is generated
                statement.bindLong(1, event.id);
                statement.bindDouble(2, event.longitude);
                statement.bindDouble(3, event.latitude);
                statement.bindLong(4, event.status);
                statement.bindLong(5, event.timestamp);
            }
        };
        this.clearStatement = new SharedSQLiteStatement(contextAwareDataBase) {
            @Override
            public final String createQuery() {
                return "DELETE FROM ParkingEvent";
            }
        };
    }

    @Override
    public final void insert(ParkingEvent parkingEvent) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(parkingEvent);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ParkingEvent[] getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ParkingEvent", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            ParkingEvent[] events = new ParkingEvent[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                ParkingEvent event = new ParkingEvent();
                event.id = cursor.getInt(idIndex);
                event.longitude = cursor.getDouble(longitudeIndex);
                event.latitude = cursor.getDouble(latitudeIndex);
                event.status = cursor.getInt(statusIndex);
                event.timestamp = cursor.getLong(timestampIndex);
                events[i] = event;
                i++;
            }
            return events;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void clear() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.clearStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.clearStatement.release(statement);
        }
    }
}
