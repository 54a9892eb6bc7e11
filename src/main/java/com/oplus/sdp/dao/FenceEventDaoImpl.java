package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.FenceEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and deletes rows of the FenceEvent table. Every query here binds fence_type to 1.
 */
public final class FenceEventDaoImpl implements FenceEventDao {

    public final com.oplus.sdp.k1.p database;

    public final FenceEventInsertionAdapter fenceEventInserter;

    public final FenceEventDeleteOlderThanQuery deleteStatement;

    public FenceEventDaoImpl(ContextAwareDataBase database) {
        this.database = database;
        this.fenceEventInserter = new FenceEventInsertionAdapter(database);
        this.deleteStatement = new FenceEventDeleteOlderThanQuery(database);
    }

    @Override
    public final ArrayList findByTimestamp(long afterTimestamp) {
        int n = 2;
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(n,
                "SELECT fence_id AS fenceId, COUNT(*) AS count, 0 AS delay, 0 AS avgDelay FROM FenceEvent WHERE timestamp > ? AND fence_id <> 0 AND fence_type = ? GROUP BY fence_id");
        // Placeholder order in this query is timestamp first, then fence_type.
        query.D(1, afterTimestamp);
        query.D(2, 1);
        this.database.b();
        Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
        try {
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                FenceEventDao2.FenceStat result = new FenceEventDao2.FenceStat();
                // Columns are read by position, so the SELECT order fenceId, count, delay,
                // avgDelay must stay as written.
                result.fenceId = cursor.getInt(0);
                result.count = cursor.getInt(1);
                result.minDelay = cursor.getLong(2);
                result.avgDelay = cursor.getLong(3);
                list.add(result);
            }
            return list;
        } finally {
            cursor.close();
            query.d();
        }
    }

    @Override
    public final void deleteBefore(long beforeTimestamp) {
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
            this.deleteStatement.c(statement);
        }
    }

    @Override
    public final ArrayList findBefore(long afterTimestamp) {
        int n = 2;
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(n,
                "SELECT fence_id AS fenceId,  COUNT(*) AS count, 0 AS delay, AVG(dayDuration) AS avgDelay FROM (SELECT fence_id, date(timestamp/1000, 'unixepoch', 'localtime') AS fence_date, SUM(duration) as dayDuration FROM FenceEvent WHERE fence_type = ? AND timestamp > ? GROUP BY fence_id, fence_date) A GROUP BY A.fence_id");
        // Here fence_type is the first placeholder and the timestamp the second, the reverse of
        // findByTimestamp.
        query.D(1, 1);
        query.D(2, afterTimestamp);
        this.database.b();
        Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
        try {
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                FenceEventDao2.FenceStat result = new FenceEventDao2.FenceStat();
                result.fenceId = cursor.getInt(0);
                result.count = cursor.getInt(1);
                result.minDelay = cursor.getLong(2);
                result.avgDelay = cursor.getLong(3);
                list.add(result);
            }
            return list;
        } finally {
            cursor.close();
            query.d();
        }
    }

    @Override
    public final void deleteByIds(List<Integer> fenceIds) {
        this.database.b();
        StringBuilder temp = new StringBuilder();
        temp.append("DELETE FROM FenceEvent WHERE fence_id IN (");
        // 每个 id 一个占位符
        int size = fenceIds == null ? 1 : fenceIds.size();
        for (int i = 0; i < size; ++i) {
            temp.append("?");
            if (i >= size - 1) continue;
            temp.append(",");
        }
        temp.append(")");
        com.oplus.sdp.k1.p db = this.database;
        db.a();
        db.b();
        com.oplus.sdp.p1.f statement = db.h().O().x(temp.toString());
        if (fenceIds == null) {
            statement.b0(1);
        } else {
            int index = 1;
            for (Integer element : fenceIds) {
                // A null element is bound as NULL and matches no row; the other ids still apply.
                if (element == null) {
                    statement.b0(index);
                } else {
                    statement.D(index, element.intValue());
                }
                ++index;
            }
        }
        this.database.c();
        try {
            statement.p();
            this.database.o();
        } finally {
            this.database.f();
        }
    }

    @Override
    public final ArrayList findLatest(long afterTimestamp) {
        int n = 4;
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(n,
                "SELECT fence_id FROM (SELECT fence_id, date(timestamp/1000, 'unixepoch', 'localtime') AS fence_date, SUM(duration) as dayDuration FROM FenceEvent WHERE fence_type = ? AND timestamp > ? GROUP BY fence_id, fence_date HAVING dayDuration > ?) A GROUP BY A.fence_id HAVING COUNT(fence_date) > ?");
        query.D(1, 1);
        query.D(2, afterTimestamp);
        query.D(3, 7200000);
        query.D(4, 5);
        this.database.b();
        Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Integer element;
                // A NULL fence_id is added to the result as null rather than skipped.
                if (cursor.isNull(0)) {
                    element = null;
                } else {
                    element = cursor.getInt(0);
                }
                result.add(element);
            }
            return result;
        } finally {
            cursor.close();
            query.d();
        }
    }

    @Override
    public final void insert(FenceEvent event) {
        this.database.b();
        this.database.c();
        try {
            this.fenceEventInserter.f(event);
            this.database.o();
        } finally {
            this.database.f();
        }
    }
}
