package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.CommonNetEventEntity;
import com.oplus.sdp.database.p;
import com.oplus.sdp.database.r;
import com.oplus.sdp.m1.a;
import com.oplus.sdp.m1.b;
import com.oplus.sdp.p1.f;

/**
 * DAO for CommonNetEvent. Every method runs its work between db.c() and db.f(), and db.o() is
 * reached only when nothing before it threw.
 */
public final class CommonNetEventDao2 implements CommonNetEventDao {
    public final p db;
    public final CommonNetEventInserter insertionAdapter;
    public final CommonNetEventDeleteByTimestampQuery deleteByTimestampStatement;
    public final CommonNetEventDeleteByServiceTypeQuery deleteByServiceTypeStatement;

    public CommonNetEventDao2(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.insertionAdapter = new CommonNetEventInserter(contextAwareDataBase);
        this.deleteByTimestampStatement = new CommonNetEventDeleteByTimestampQuery(contextAwareDataBase);
        this.deleteByServiceTypeStatement = new CommonNetEventDeleteByServiceTypeQuery(contextAwareDataBase);
    }

    @Override
    public final void insert(CommonNetEventEntity commonNetEventEntity) {
        this.db.b();
        this.db.c();
        try {
            this.insertionAdapter.f(commonNetEventEntity);
            this.db.o();
        } finally {
            this.db.f();
        }
    }

    @Override
    public final void deleteById(long value) {
        this.db.b();
        // The statement is DELETE ... WHERE timestamp < ?, so this removes every event older than
        // value rather than one row. Example: value 1000 removes timestamps 999 and below and
        // keeps 1000.
        f compiledStatement = this.deleteByTimestampStatement.a();
        compiledStatement.D(1, value);
        try {
            this.db.c();
            try {
                compiledStatement.p();
                this.db.o();
            } finally {
                this.db.f();
            }
        } finally {
            // The statement is handed back even if execution throws. Binding happens before this
            // try.
            this.deleteByTimestampStatement.c(compiledStatement);
        }
    }

    @Override
    public final void deleteByName( String str) {
        this.db.b();
        // Every row whose serviceType equals str is removed. Null strings take the b0 path, and m
        // gets only non-null values.
        f compiledStatement = this.deleteByServiceTypeStatement.a();
        if (str == null) {
            compiledStatement.b0(1);
        } else {
            compiledStatement.m(1, str);
        }
        try {
            this.db.c();
            try {
                compiledStatement.p();
                this.db.o();
            } finally {
                this.db.f();
            }
        } finally {
            this.deleteByServiceTypeStatement.c(compiledStatement);
        }
    }

    @Override
    public final CommonNetEventEntity findByName( String str) {
        r sqlQuery;
        CommonNetEventEntity commonNetEventEntity;

        // Only the first row is mapped when several share the serviceType. With no ORDER BY, which
        // row comes first is unspecified. No match returns null.
        sqlQuery = r.c(1, "SELECT * FROM CommonNetEvent WHERE serviceType = ?");
        if (str == null) {
            sqlQuery.b0(1);
        } else {
            sqlQuery.m(1, str);
        }
        this.db.b();
        this.db.c();
        try {
            Cursor query = b.b(this.db, sqlQuery);
            try {
                int columnIndex = a.a(query, "id");
                int columnIndex2 = a.a(query, "eventCode");
                int columnIndex3 = a.a(query, "factData");
                int columnIndex4 = a.a(query, "serviceType");
                int columnIndex5 = a.a(query, "timestamp");
                if (query.moveToFirst()) {
                    commonNetEventEntity = new CommonNetEventEntity();
                    commonNetEventEntity.id = query.getInt(columnIndex);
                    if (query.isNull(columnIndex2)) {
                        commonNetEventEntity.eventCode = null;
                    } else {
                        commonNetEventEntity.eventCode = query.getString(columnIndex2);
                    }
                    if (query.isNull(columnIndex3)) {
                        commonNetEventEntity.factData = null;
                    } else {
                        commonNetEventEntity.factData = query.getString(columnIndex3);
                    }
                    if (query.isNull(columnIndex4)) {
                        commonNetEventEntity.serviceType = null;
                    } else {
                        commonNetEventEntity.serviceType = query.getString(columnIndex4);
                    }
                    // timestamp is read without a null check, unlike the string columns.
                    commonNetEventEntity.timestamp = query.getLong(columnIndex5);
                } else {
                    commonNetEventEntity = null;
                }
                // o() follows the mapping. If mapping throws, the finally reaches f() without it.
                this.db.o();
                return commonNetEventEntity;
            } finally {
                query.close();
                sqlQuery.d();
            }
        } finally {
            this.db.f();
        }
    }

    @Override
    public final CommonNetEventEntity[] getAll() {
        // No WHERE clause: the whole table is loaded into memory at once. An empty table gives a
        // zero-length array.
        r sqlQuery = r.c(0, "SELECT * FROM CommonNetEvent");
        this.db.b();
        this.db.c();
        try {
            Cursor query = b.b(this.db, sqlQuery);
            try {
                int columnIndex = a.a(query, "id");
                int columnIndex2 = a.a(query, "eventCode");
                int columnIndex3 = a.a(query, "factData");
                int columnIndex4 = a.a(query, "serviceType");
                int columnIndex5 = a.a(query, "timestamp");
                // Sized from getCount, so each moveToNext fills the next slot.
                CommonNetEventEntity[] commonNetEventEntityArr = new CommonNetEventEntity[query.getCount()];
                int i = 0;
                while (query.moveToNext()) {
                    CommonNetEventEntity commonNetEventEntity = new CommonNetEventEntity();
                    commonNetEventEntity.id = query.getInt(columnIndex);
                    if (query.isNull(columnIndex2)) {
                        commonNetEventEntity.eventCode = null;
                    } else {
                        commonNetEventEntity.eventCode = query.getString(columnIndex2);
                    }
                    if (query.isNull(columnIndex3)) {
                        commonNetEventEntity.factData = null;
                    } else {
                        commonNetEventEntity.factData = query.getString(columnIndex3);
                    }
                    if (query.isNull(columnIndex4)) {
                        commonNetEventEntity.serviceType = null;
                    } else {
                        commonNetEventEntity.serviceType = query.getString(columnIndex4);
                    }
                    commonNetEventEntity.timestamp = query.getLong(columnIndex5);
                    commonNetEventEntityArr[i] = commonNetEventEntity;
                    i++;
                }
                this.db.o();
                return commonNetEventEntityArr;
            } finally {
                query.close();
                sqlQuery.d();
            }
        } finally {
            this.db.f();
        }
    }
}
