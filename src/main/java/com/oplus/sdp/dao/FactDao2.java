package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.Fact;
import com.oplus.sdp.database.p;
import com.oplus.sdp.database.r;
import com.oplus.sdp.m1.a;
import com.oplus.sdp.m1.b;
import com.oplus.sdp.p1.f;

/**
 * DAO over the Fact table. Each write runs its statement between db.c() and db.f(), and db.o() is
 * reached only when the work before it finished without throwing.
 */
public final class FactDao2 implements FactDao {
    public final p db;
    public final FactInserter insertionAdapter;
    public final FactDeleteBySubject deleteBySubjectStatement;
    public final FactDeleteExpired deleteByIdStatement;

    public FactDao2(ContextAwareDataBase contextAwareDataBase) {
        this.db = contextAwareDataBase;
        this.insertionAdapter = new FactInserter(contextAwareDataBase);
        this.deleteBySubjectStatement = new FactDeleteBySubject(contextAwareDataBase);
        this.deleteByIdStatement = new FactDeleteExpired(contextAwareDataBase);
    }

    @Override
    public final void insertAll(Fact... facts) {
        // All facts go through one g() call inside one c()/f() bracket, so if any of them throws,
        // o() is skipped for the whole batch.
        this.db.b();
        this.db.c();
        try {
            this.insertionAdapter.g(facts);
            this.db.o();
        } finally {
            this.db.f();
        }
    }

    @Override
    public final void deleteBySubject( String subject) {
        this.db.b();
        // The outer finally hands the statement back through c() whether or not execution throws.
        // Binding happens before that try, so a failure while binding skips the hand-back.
        f compiledStatement = this.deleteBySubjectStatement.a();
        // Null subjects take the b0 path. m is only ever called with a non-null string.
        if (subject == null) {
            compiledStatement.b0(1);
        } else {
            compiledStatement.m(1, subject);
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
            this.deleteBySubjectStatement.c(compiledStatement);
        }
    }

    @Override
    public final void deleteById(long value) {
        this.db.b();
        f compiledStatement = this.deleteByIdStatement.a();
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
            this.deleteByIdStatement.c(compiledStatement);
        }
    }

    @Override
    public final Fact[] getByEventCode(int eventCode) {
        // eventCode is widened from int to long for binding. Unlike getBySubject, this read is not
        // bracketed by c()/o()/f().
        r sqlQuery = r.c(1, "SELECT * FROM Fact WHERE eventCode=?");
        sqlQuery.D(1, (long) eventCode);
        this.db.b();
        Cursor query = b.b(this.db, sqlQuery);
        try {
            int columnIndex = a.a(query, "id");
            int columnIndex2 = a.a(query, "subject");
            int columnIndex3 = a.a(query, "value");
            int columnIndex4 = a.a(query, "timestamp");
            int columnIndex5 = a.a(query, "expireTimestamp");
            int columnIndex6 = a.a(query, "eventCode");
            int columnIndex7 = a.a(query, "queryTaskId");
            int columnIndex8 = a.a(query, "randomParam");
            // The array is sized from getCount before iterating, so each moveToNext step fills the
            // next slot. No match gives a zero-length array, never null.
            Fact[] factArr = new Fact[query.getCount()];
            int i = 0;
            while (query.moveToNext()) {
                Fact fact = new Fact();
                // id and timestamp are read without a null check, unlike the boxed fields below.
                fact.id = query.getInt(columnIndex);
                if (query.isNull(columnIndex2)) {
                    fact.subject = null;
                } else {
                    fact.subject = query.getString(columnIndex2);
                }
                if (query.isNull(columnIndex3)) {
                    fact.value = null;
                } else {
                    fact.value = query.getString(columnIndex3);
                }
                fact.timestamp = query.getLong(columnIndex4);
                // Nullable columns map to boxed fields so that NULL stays distinct from 0.
                if (query.isNull(columnIndex5)) {
                    fact.expireTimestamp = null;
                } else {
                    fact.expireTimestamp = query.getLong(columnIndex5);
                }
                if (query.isNull(columnIndex6)) {
                    fact.eventCode = null;
                } else {
                    fact.eventCode = Integer.valueOf(query.getInt(columnIndex6));
                }
                if (query.isNull(columnIndex7)) {
                    fact.queryTaskId = null;
                } else {
                    fact.queryTaskId = query.getString(columnIndex7);
                }
                if (query.isNull(columnIndex8)) {
                    fact.randomParam = null;
                } else {
                    fact.randomParam = Integer.valueOf(query.getInt(columnIndex8));
                }
                factArr[i] = fact;
                i++;
            }
            return factArr;
        } finally {
            query.close();
            // Both the cursor and the query object are released here, on a normal return and on an
            // exception alike.
            sqlQuery.d();
        }
    }

    @Override
    public final Fact[] getBySubject(String str) {
        // There is no ORDER BY, so the order of the returned facts is unspecified.
        r sqlQuery = r.c(1, "SELECT * FROM Fact WHERE subject = ?");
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
                int columnIndex2 = a.a(query, "subject");
                int columnIndex3 = a.a(query, "value");
                int columnIndex4 = a.a(query, "timestamp");
                int columnIndex5 = a.a(query, "expireTimestamp");
                int columnIndex6 = a.a(query, "eventCode");
                int columnIndex7 = a.a(query, "queryTaskId");
                int columnIndex8 = a.a(query, "randomParam");
                Fact[] factArr = new Fact[query.getCount()];
                int i = 0;
                while (query.moveToNext()) {
                    Fact fact = new Fact();
                    fact.id = query.getInt(columnIndex);
                    if (query.isNull(columnIndex2)) {
                        fact.subject = null;
                    } else {
                        fact.subject = query.getString(columnIndex2);
                    }
                    if (query.isNull(columnIndex3)) {
                        fact.value = null;
                    } else {
                        fact.value = query.getString(columnIndex3);
                    }
                    fact.timestamp = query.getLong(columnIndex4);
                    if (query.isNull(columnIndex5)) {
                        fact.expireTimestamp = null;
                    } else {
                        fact.expireTimestamp = query.getLong(columnIndex5);
                    }
                    if (query.isNull(columnIndex6)) {
                        fact.eventCode = null;
                    } else {
                        fact.eventCode = Integer.valueOf(query.getInt(columnIndex6));
                    }
                    if (query.isNull(columnIndex7)) {
                        fact.queryTaskId = null;
                    } else {
                        fact.queryTaskId = query.getString(columnIndex7);
                    }
                    if (query.isNull(columnIndex8)) {
                        fact.randomParam = null;
                    } else {
                        fact.randomParam = Integer.valueOf(query.getInt(columnIndex8));
                    }
                    factArr[i] = fact;
                    i++;
                }
                // o() is reached only after every row is copied. An exception while mapping skips
                // it and goes straight to f().
                this.db.o();
                return factArr;
            } finally {
                query.close();
                sqlQuery.d();
            }
        } finally {
            this.db.f();
        }
    }

    @Override
    public final Long getLatestTimestamp(int eventCode) {
        // MIN skips NULLs and yields a single NULL row when nothing qualifies. The result is
        // therefore null if no fact has this eventCode or none has an expireTimestamp. Example:
        // expiries 500 and 300 give 300.
        r sqlQuery = r.c(1, "SELECT MIN(expireTimestamp) FROM Fact WHERE eventCode=?");
        sqlQuery.D(1, (long) eventCode);
        this.db.b();
        Cursor query = b.b(this.db, sqlQuery);
        try {
            Long l;
            // The isNull check turns the aggregate's NULL into a null Long instead of 0.
            if (query.moveToFirst() && !query.isNull(0)) {
                l = Long.valueOf(query.getLong(0));
            } else {
                l = null;
            }
            return l;
        } finally {
            query.close();
            sqlQuery.d();
        }
    }
}
