/*
 * Binds a RedBookPoi into Room's reusable INSERT OR ABORT statement, copying the region names,
 * timestamp, POI list text and deadline. The entity's own id is bound. An id of 0 becomes NULL
 * through nullif and gets an id assigned, while a nonzero id is inserted as given, and a
 * conflicting id aborts the insert with an exception.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.RedBookPoi;

public final class RedBookPoiInserter extends androidx.room.EntityInsertionAdapter {
    public RedBookPoiInserter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `RedBookPoi` (`id`,`province`,`city`,`administrativeDistrict`,`timestamp`,`poiList`,`deadLine`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        RedBookPoi redBookPoi = (RedBookPoi) obj;
        // A null entity throws NullPointerException here, at the first field read.
        statement.bindLong(1, redBookPoi.id);
        String province = redBookPoi.province;
        // Null strings go through bindNull, because Android's bindString rejects a null value.
        if (province == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, province);
        }
        String city = redBookPoi.city;
        if (city == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, city);
        }
        String district = redBookPoi.administrativeDistrict;
        if (district == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, district);
        }
        statement.bindLong(5, redBookPoi.timestamp);
        String poiList = redBookPoi.poiList;
        if (poiList == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, poiList);
        }
        statement.bindLong(7, redBookPoi.deadLine);
    }
}
