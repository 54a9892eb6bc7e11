package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.QueryEntity;

/**
 * Every write runs between c() and f(), and o() is reached only when nothing before it threw.
 */
public final class QueryWordsDaoImpl implements QueryEntityDao {
    public final com.oplus.sdp.k1.p database;
    public final QueryEntityInsertionAdapter insertAdapter;
    public final QueryEntityUpdateAdapter deleteEntityAdapter;
    public final DeleteQueryWordsStatement deleteByTaskAdapter;
    public final QueryWordsExpiryDeleter deleteExpiredAdapter;

    public QueryWordsDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        this.insertAdapter = new QueryEntityInsertionAdapter(contextAwareDataBase);
        this.deleteEntityAdapter = new QueryEntityUpdateAdapter(contextAwareDataBase);
        this.deleteByTaskAdapter = new DeleteQueryWordsStatement(contextAwareDataBase);
        this.deleteExpiredAdapter = new QueryWordsExpiryDeleter(contextAwareDataBase);
    }

    @Override
    public final int deleteExpired(long timestamp) {
        this.database.b();
        com.oplus.sdp.p1.f statement = this.deleteExpiredAdapter.a();
        statement.D(1, timestamp);
        try {
            this.database.c();
            try {
                // The count is taken before o() and returned after f() has run in finally.
                int rows = statement.p();
                this.database.o();
                return rows;
            } finally {
                this.database.f();
            }
        } finally {
            this.deleteExpiredAdapter.c(statement);
        }
    }

    @Override
    public final int update(QueryEntity queryEntity) {
        this.database.b();
        this.database.c();
        try {
            int rows = this.deleteEntityAdapter.e(queryEntity) + 0;
            this.database.o();
            return rows;
        } finally {
            this.database.f();
        }
    }

    @Override
    public final long insert(QueryEntity queryEntity) {
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertAdapter.h(queryEntity);
            this.database.o();
            return rowId;
        } finally {
            this.database.f();
        }
    }

    @Override
    public final int deleteByTaskId(String taskId) {
        this.database.b();
        com.oplus.sdp.p1.f statement = this.deleteByTaskAdapter.a();
        if (taskId == null) {
            statement.b0(1);
        } else {
            statement.m(1, taskId);
        }
        try {
            this.database.c();
            try {
                int rows = statement.p();
                this.database.o();
                return rows;
            } finally {
                this.database.f();
            }
        } finally {
            this.deleteByTaskAdapter.c(statement);
        }
    }

    @Override
    public final QueryEntity getByTaskId(String taskId) {
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(1, "SELECT * FROM query_words_info WHERE  taskId =?");
        if (taskId == null) {
            query.b0(1);
        } else {
            query.m(1, taskId);
        }
        this.database.b();
        QueryEntity queryEntity = null;
        Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
        try {
            int taskIdIndex = com.oplus.sdp.m1.a.a(cursor, "taskId");
            int nameIndex = com.oplus.sdp.m1.a.a(cursor, "name");
            int receiveTimestampIndex = com.oplus.sdp.m1.a.a(cursor, "receiveTimestamp");
            int expireTimestampIndex = com.oplus.sdp.m1.a.a(cursor, "expireTimestamp");
            int queryFrequencyIndex = com.oplus.sdp.m1.a.a(cursor, "queryFrequency");
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                // queryFrequency is boxed so that a stored NULL stays null rather than becoming 0.
                queryEntity = new QueryEntity(cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getLong(receiveTimestampIndex), cursor.getLong(expireTimestampIndex), cursor.isNull(queryFrequencyIndex) ? null : Long.valueOf(cursor.getLong(queryFrequencyIndex)));
            }
            return queryEntity;
        } finally {
            cursor.close();
            query.d();
        }
    }
}
