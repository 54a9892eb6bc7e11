package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.AppRecord;

public final class AppRecordsDaoImpl implements PolicyStrategyDao {
    public final com.oplus.sdp.k1.p database;
    public final AppRecordsInserter insertAdapter;
    public final AppRecordsPackageDeleter deleteAdapter;

    public AppRecordsDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        this.insertAdapter = new AppRecordsInserter(contextAwareDataBase);
        this.deleteAdapter = new AppRecordsPackageDeleter(contextAwareDataBase);
        new AppRecordsExpiryDeleter(contextAwareDataBase);
    }

    @Override
    public final void deleteByPolicy(long timestamp, String packageName) {
        this.database.b();
        com.oplus.sdp.p1.f statement = this.deleteAdapter.a();
        if (packageName == null) {
            statement.b0(1);
        } else {
            statement.m(1, packageName);
        }
        // The timestamp goes to position 2 because package_name comes first in the SQL.
        statement.D(2, timestamp);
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
    public final void insert(AppRecord appRecord) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.f(appRecord);
            this.database.o();
        } finally {
            this.database.f();
        }
    }

    @Override
    public final int count(long timestamp, String packageName) {
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(2, "SELECT COUNT(*) FROM AppRecords WHERE package_name = ? AND timestamp > ? GROUP BY package_name");
        if (packageName == null) {
            query.b0(1);
        } else {
            query.m(1, packageName);
        }
        query.D(2, timestamp);
        this.database.b();
        this.database.c();
        try {
            Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
            try {
                // Column 0 holds the COUNT(*) value.
                int i = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                this.database.o();
                return i;
            } finally {
                cursor.close();
                query.d();
            }
        } finally {
            this.database.f();
        }
    }
}
