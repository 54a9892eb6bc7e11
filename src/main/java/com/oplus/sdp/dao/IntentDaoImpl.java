package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.Intent2;

/**
 * Inserts, looks up and deletes rows of the Intent table.
 */
public final class IntentDaoImpl implements IntentDao{
    public final com.oplus.sdp.k1.p database;

    public final IntentInserter intentInserter;

    public final DeleteIntentStatement deleteStatement;

    public IntentDaoImpl(ContextAwareDataBase database) {
        this.database = database;
        this.intentInserter = new IntentInserter(database);
        this.deleteStatement = new DeleteIntentStatement(database);
    }

    @Override
    public final long insertIntent(Intent2 intentInfo2) {
        this.database.b();
        this.database.c();
        try {
            long result = this.intentInserter.h(intentInfo2);
            this.database.o();
            return result;
        } finally {
            this.database.f();
        }
    }

    @Override
    public final long getEndTimestamp(long intentId, String policy) {
        int n = 2;
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(n, "SELECT endTimestamp FROM Intent WHERE intentId = ? AND policy = ?");
        query.D(1, intentId);
        if (policy == null) {
            query.b0(2);
        } else {
            query.m(2, policy);
        }
        this.database.b();
        this.database.c();
        try {
            long l;
            Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
            try {
                // 0 also stands for not found, so a stored endTimestamp of 0 cannot be told apart
                // from a missing row.
                l = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                this.database.o();
            } finally {
                cursor.close();
                query.d();
            }
            return l;
        } finally {
            this.database.f();
        }
    }

    @Override
    public final void deleteExpired(long maxTimestamp) {
        this.database.b();
        com.oplus.sdp.p1.f statement = this.deleteStatement.a();
        statement.D(1, maxTimestamp);
        try {
            this.database.c();
            try {
                statement.p();
                this.database.o();
            } finally {
                this.database.f();
            }
        } finally {
            this.deleteStatement.c(statement);
        }
    }
}
