package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.ContextAwareEvent;

import java.util.ArrayList;

/**
 * Reads and writes rows of the ContextAwareEvent table.
 */
public final class ContextAwareEventDaoImpl implements FenceEventDao2 {

    public final com.oplus.sdp.k1.p database;

    public final ContextAwareEventInserter eventInserter;

    public final DeleteContextAwareEventStatement deleteStatement;

    public ContextAwareEventDaoImpl(ContextAwareDataBase database) {
        this.database = database;
        this.eventInserter = new ContextAwareEventInserter(database);
        this.deleteStatement = new DeleteContextAwareEventStatement(database);
    }

    @Override
    public final ArrayList queryFenceStats(long sinceTimestamp) {
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(1,
                "SELECT fence_id AS fenceId, MIN(delay) AS delay, AVG(delay) AS avgDelay, COUNT(*) AS count FROM ContextAwareEvent WHERE timestamp > ? AND fence_id <> 0 AND delay > 0 GROUP BY fence_id");
        query.D(1, sinceTimestamp);
        this.database.b();
        Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                FenceEventDao2.FenceStat stat = new FenceEventDao2.FenceStat();
                // Column positions are fenceId, MIN, AVG, count, which is a different order from
                // the FenceEvent queries.
                stat.fenceId = cursor.getInt(0);
                stat.minDelay = cursor.getLong(1);
                stat.avgDelay = cursor.getLong(2);
                stat.count = cursor.getInt(3);
                result.add(stat);
            }
            return result;
        } finally {
            cursor.close();
            query.d();
        }
    }

    @Override
    public final void deleteEventsBefore(long beforeTimestamp) {
        this.database.b();
        com.oplus.sdp.p1.f statement = this.deleteStatement.a();
        statement.D(1, beforeTimestamp);
        try {
            this.database.c();
            try {
                statement.p();
                this.database.o();
            } finally {
                this.database.f();
            }
        } finally {
            // The statement is handed back even when executing it throws.
            this.deleteStatement.c(statement);
        }
    }

    @Override
    public final void insertEvent(ContextAwareEvent event) {
        this.database.b();
        this.database.c();
        try {
            this.eventInserter.f(event);
            this.database.o();
        } finally {
            this.database.f();
        }
    }
}
