package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.ContextEntity;
import com.oplus.sdp.database.p;
import com.oplus.sdp.database.r;
import com.oplus.sdp.m1.a;
import com.oplus.sdp.m1.b;
import com.oplus.sdp.p1.f;

/**
 * DAO for OpushTest rows, keyed by batchId. Each method runs its work between db.c() and db.f(),
 * and db.o() is reached only after that work finished without throwing.
 */
public final class OpushTestDao implements ContextEntryDao {
    public final p db;
    public final OpushTestInsertionAdapter insertionAdapter;
    public final OpushTestDeleteExpiredQuery deleteByExpireStatement;
    public final OpushTestDeleteByBatchIdQuery deleteByBatchIdStatement;

    public OpushTestDao(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.insertionAdapter = new OpushTestInsertionAdapter(contextAwareDataBase);
        this.deleteByExpireStatement = new OpushTestDeleteExpiredQuery(contextAwareDataBase);
        this.deleteByBatchIdStatement = new OpushTestDeleteByBatchIdQuery(contextAwareDataBase);
    }

    @Override
    public final void insertAll(ContextEntity... contextEntityArr) {
        this.db.b();
        this.db.c();
        try {
            // All entities share one g() call, so if any of them throws, o() is skipped for the
            // whole batch.
            this.insertionAdapter.g(contextEntityArr);
            this.db.o();
        } finally {
            this.db.f();
        }
    }

    /**
     * Removes rows with expireTimestamp <= value. The bound is inclusive, so value 1000 also
     * removes a row expiring at exactly 1000.
     */
    @Override
    public final void deleteOlderThan(long value) {
        this.db.b();
        f compiledStatement = this.deleteByExpireStatement.a();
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
            // The statement is handed back through c() even if execution throws. Binding happens
            // before this try.
            this.deleteByExpireStatement.c(compiledStatement);
        }
    }

    /**
     * Removes every row with this batchId, widened to long for binding.
     */
    @Override
    public final void deleteById(int batchId) {
        this.db.b();
        f compiledStatement = this.deleteByBatchIdStatement.a();
        compiledStatement.D(1, (long) batchId);
        try {
            this.db.c();
            try {
                compiledStatement.p();
                this.db.o();
            } finally {
                this.db.f();
            }
        } finally {
            this.deleteByBatchIdStatement.c(compiledStatement);
        }
    }

    @Override
    public final ContextEntity get(int batchId) {
        ContextEntity contextEntity;
        // Only the first matching row is mapped. No match returns null rather than an empty
        // entity.
        r sqlQuery = r.c(1, "SELECT * FROM OpushTest WHERE batchId = ?");
        sqlQuery.D(1, (long) batchId);
        this.db.b();
        this.db.c();
        try {
            Cursor query = b.b(this.db, sqlQuery);
            try {
                int columnIndex = a.a(query, "batchId");
                int columnIndex2 = a.a(query, "receivedTimestamp");
                int columnIndex3 = a.a(query, "expireTimestamp");
                if (query.moveToFirst()) {
                    contextEntity = new ContextEntity();
                    contextEntity.batchId = query.getInt(columnIndex);
                    contextEntity.receivedTimestamp = query.getLong(columnIndex2);
                    contextEntity.expireTimestamp = query.getLong(columnIndex3);
                } else {
                    contextEntity = null;
                }
                this.db.o();
                return contextEntity;
            } finally {
                query.close();
                sqlQuery.d();
            }
        } finally {
            this.db.f();
        }
    }

    @Override
    public final ContextEntity[] getAll() {
        // Loads the whole table. An empty table gives a zero-length array, never null.
        r sqlQuery = r.c(0, "SELECT * FROM OpushTest");
        this.db.b();
        this.db.c();
        try {
            Cursor query = b.b(this.db, sqlQuery);
            try {
                int columnIndex = a.a(query, "batchId");
                int columnIndex2 = a.a(query, "receivedTimestamp");
                int columnIndex3 = a.a(query, "expireTimestamp");
                ContextEntity[] contextEntityArr = new ContextEntity[query.getCount()];
                int i = 0;
                while (query.moveToNext()) {
                    ContextEntity contextEntity = new ContextEntity();
                    contextEntity.batchId = query.getInt(columnIndex);
                    contextEntity.receivedTimestamp = query.getLong(columnIndex2);
                    contextEntity.expireTimestamp = query.getLong(columnIndex3);
                    contextEntityArr[i] = contextEntity;
                    i++;
                }
                this.db.o();
                return contextEntityArr;
            } finally {
                query.close();
                sqlQuery.d();
            }
        } finally {
            this.db.f();
        }
    }

    @Override
    public final ContextEntity[] getSince(long value) {
        // Selects rows whose expireTimestamp is at or before value, the same set deleteOlderThan
        // removes. Example: value 1000 returns expiries 900 and 1000 but not 1100.
        r sqlQuery = r.c(1, "SELECT * FROM OpushTest WHERE expireTimestamp <= ?");
        sqlQuery.D(1, value);
        this.db.b();
        this.db.c();
        try {
            Cursor query = b.b(this.db, sqlQuery);
            try {
                int columnIndex = a.a(query, "batchId");
                int columnIndex2 = a.a(query, "receivedTimestamp");
                int columnIndex3 = a.a(query, "expireTimestamp");
                ContextEntity[] contextEntityArr = new ContextEntity[query.getCount()];
                int i = 0;
                while (query.moveToNext()) {
                    ContextEntity contextEntity = new ContextEntity();
                    contextEntity.batchId = query.getInt(columnIndex);
                    contextEntity.receivedTimestamp = query.getLong(columnIndex2);
                    contextEntity.expireTimestamp = query.getLong(columnIndex3);
                    contextEntityArr[i] = contextEntity;
                    i++;
                }
                this.db.o();
                return contextEntityArr;
            } finally {
                query.close();
                sqlQuery.d();
            }
        } finally {
            this.db.f();
        }
    }
}
