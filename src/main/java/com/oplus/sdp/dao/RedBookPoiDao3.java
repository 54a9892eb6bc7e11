package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.PoiRecord;
import com.oplus.sdp.database.p;
import com.oplus.sdp.database.r;
import com.oplus.sdp.m1.b;

/**
 * DAO for RedBookPoiEventRecords. Each method runs its work between db.c() and db.f().
 */
public final class RedBookPoiDao3 implements PoiEventDao {
    public final p db;
    public final RedBookPoiEventRecordInserter insertionAdapter;

    public RedBookPoiDao3(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.insertionAdapter = new RedBookPoiEventRecordInserter(contextAwareDataBase);
    }

    @Override
    public final void insert(PoiRecord poiRecord) {
        this.db.b();
        this.db.c();
        try {
            this.insertionAdapter.f(poiRecord);
            this.db.o();
        } finally {
            this.db.f();
        }
    }

    @Override
    public final long[] findEventIds(double d, double d2) {
        // Coordinates match by exact equality, so a value differing even in its last digit finds
        // no rows. The first argument binds longitude and the second latitude.
        r sqlQuery = r.c(2, "SELECT eventRecordsID FROM RedBookPoiEventRecords WHERE longitude = ? AND latitude = ?");
        sqlQuery.z(1, d);
        sqlQuery.z(2, d2);
        this.db.b();
        this.db.c();
        try {
            Cursor query = b.b(this.db, sqlQuery);
            try {
                // Sized from getCount. No match gives a zero-length array.
                long[] jArr = new long[query.getCount()];
                int i = 0;
                while (query.moveToNext()) {
                    jArr[i] = query.getLong(0);
                    i++;
                }
                this.db.o();
                return jArr;
            } finally {
                query.close();
                sqlQuery.d();
            }
        } finally {
            this.db.f();
        }
    }
}
