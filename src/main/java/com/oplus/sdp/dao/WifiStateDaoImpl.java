/*
 * Deletes WifiStateInfo rows older than a timestamp and reads the whole table into an array, both
 * through Room. The delete borrows the compiled statement from WifiStateDeleter, runs it in a
 * transaction and hands it back in a finally block. The read also runs inside a transaction, which
 * commits only after every row has been mapped.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.WifiStateInfo;

public final class WifiStateDaoImpl implements WifiStateDao {
    public final androidx.room.RoomDatabase database;
    public final WifiStateDeleter deleteAdapter;

    public WifiStateDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        new WifiStateInfoInserter(contextAwareDataBase);
        this.deleteAdapter = new WifiStateDeleter(contextAwareDataBase);
    }

    @Override
    public final void deleteBefore(long timestamp) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        statement.bindLong(1, timestamp);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAdapter.release(statement);
        }
    }

    @Override
    public final WifiStateInfo[] getAll() {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM WifiStateInfo", 0);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
            try {
                int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int ssidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ssid");
                int bssidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "bssid");
                int isOnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isOn");
                int timestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                // Sized from the row count before iterating; the fresh cursor starts before the
                // first row, so moveToNext fills slots 0..count-1.
                WifiStateInfo[] wifiStateInfoArr = new WifiStateInfo[cursor.getCount()];
                int i = 0;
                while (cursor.moveToNext()) {
                    WifiStateInfo wifiStateInfo = new WifiStateInfo();
                    wifiStateInfo.id = cursor.getInt(idIndex);
                    if (cursor.isNull(ssidIndex)) {
                        wifiStateInfo.ssid = null;
                    } else {
                        wifiStateInfo.ssid = cursor.getString(ssidIndex);
                    }
                    if (cursor.isNull(bssidIndex)) {
                        wifiStateInfo.bssid = null;
                    } else {
                        wifiStateInfo.bssid = cursor.getString(bssidIndex);
                    }
                    // isOn is stored and returned as a raw int, and the column named timestamp
                    // fills the field timeStamp.
                    wifiStateInfo.isOn = cursor.getInt(isOnIndex);
                    wifiStateInfo.timeStamp = cursor.getLong(timestampIndex);
                    wifiStateInfoArr[i] = wifiStateInfo;
                    i++;
                }
                // Marked successful only after every row is mapped, so an exception while reading
                // leaves endTransaction to roll back.
                this.database.setTransactionSuccessful();
                return wifiStateInfoArr;
            } finally {
                // The cursor close and query.release() run before the outer f(), in reverse order of
                // acquisition.
                cursor.close();
                query.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }
}
