package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.WifiStateInfo;

public final class WifiStateDaoImpl implements WifiStateDao {
    public final com.oplus.sdp.k1.p database;
    public final WifiStateDeleter deleteAdapter;

    public WifiStateDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        new WifiStateInfoInserter(contextAwareDataBase);
        this.deleteAdapter = new WifiStateDeleter(contextAwareDataBase);
    }

    @Override
    public final void deleteBefore(long timestamp) {
        this.database.b();
        com.oplus.sdp.p1.f statement = this.deleteAdapter.a();
        statement.D(1, timestamp);
        try {
            this.database.c();
            try {
                statement.p();
                this.database.o();
            } finally {
                this.database.f();
            }
        } finally {
            this.deleteAdapter.c(statement);
        }
    }

    @Override
    public final WifiStateInfo[] getAll() {
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(0, "SELECT * FROM WifiStateInfo");
        this.database.b();
        this.database.c();
        try {
            Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
            try {
                int idIndex = com.oplus.sdp.m1.a.a(cursor, "id");
                int ssidIndex = com.oplus.sdp.m1.a.a(cursor, "ssid");
                int bssidIndex = com.oplus.sdp.m1.a.a(cursor, "bssid");
                int isOnIndex = com.oplus.sdp.m1.a.a(cursor, "isOn");
                int timestampIndex = com.oplus.sdp.m1.a.a(cursor, "timestamp");
                // Sized from the row count; an empty table yields a zero-length array.
                WifiStateInfo[] wifiStateInfoArr = new WifiStateInfo[cursor.getCount()];
                int i = 0;
                while (cursor.moveToNext()) {
                    WifiStateInfo wifiStateInfo = new WifiStateInfo();
                    wifiStateInfo.id = cursor.getInt(idIndex);
                    // ssid and bssid keep SQL NULL as null; isOn is read as a plain int.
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
                    wifiStateInfo.isOn = cursor.getInt(isOnIndex);
                    wifiStateInfo.timeStamp = cursor.getLong(timestampIndex);
                    wifiStateInfoArr[i] = wifiStateInfo;
                    i++;
                }
                this.database.o();
                return wifiStateInfoArr;
            } finally {
                // The cursor close and query.d() run before the outer f(), in reverse order of
                // acquisition.
                cursor.close();
                query.d();
            }
        } finally {
            this.database.f();
        }
    }
}
