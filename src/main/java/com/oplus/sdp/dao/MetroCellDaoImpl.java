package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.MetroCell2;

/**
 * Each adapter field holds one fixed SQL statement, created once in the constructor and reused on
 * every call.
 */
public final class MetroCellDaoImpl implements MetroCellDao {
    public final com.oplus.sdp.k1.p database;
    public final MetroCellInsertionAdapter insertAdapter;
    public final DeleteMetroCellStatement deleteExpiredAdapter;
    public final MetroCellDeleter deleteByCidAdapter;

    public MetroCellDaoImpl(ContextAwareDataBase contextAwareDataBase) {
        this.database = contextAwareDataBase;
        this.insertAdapter = new MetroCellInsertionAdapter(contextAwareDataBase);
        this.deleteExpiredAdapter = new DeleteMetroCellStatement(contextAwareDataBase);
        this.deleteByCidAdapter = new MetroCellDeleter(contextAwareDataBase);
    }

    @Override
    public final MetroCell2 getCell(long cid) {
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(1, "SELECT * FROM metro_cell WHERE cid=?");
        query.D(1, cid);
        this.database.b();
        Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
        try {
            // Column positions are looked up by name, so they do not depend on the column order of
            // SELECT *.
            int cidIndex = com.oplus.sdp.m1.a.a(cursor, "cid");
            int firstTimestampIndex = com.oplus.sdp.m1.a.a(cursor, "first_timestamp");
            int lastTimestampIndex = com.oplus.sdp.m1.a.a(cursor, "last_timestamp");
            int maxDurationIndex = com.oplus.sdp.m1.a.a(cursor, "max_duration");
            int currentDurationIndex = com.oplus.sdp.m1.a.a(cursor, "current_duration");
            int jikeFenceIndex = com.oplus.sdp.m1.a.a(cursor, "jike_fence");
            MetroCell2 cell = null;
            if (cursor.moveToFirst()) {
                MetroCell2 row = new MetroCell2();
                row.cid = cursor.getLong(cidIndex);
                row.firstTimestamp = cursor.getLong(firstTimestampIndex);
                row.lastTimestamp = cursor.getLong(lastTimestampIndex);
                row.maxDuration = cursor.getLong(maxDurationIndex);
                row.currentDuration = cursor.getLong(currentDurationIndex);
                row.jikeFence = cursor.getInt(jikeFenceIndex);
                cell = row;
            }
            return cell;
        } finally {
            // Closed in finally so that a failed column lookup or read still releases the cursor.
            cursor.close();
            query.d();
        }
    }

    @Override
    public final MetroCell2[] getCellsSince(long timestamp) {
        // Strict greater-than: a cell whose last_timestamp equals the argument is left out.
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(1, "SELECT * FROM metro_cell WHERE last_timestamp > ?");
        query.D(1, timestamp);
        this.database.b();
        Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
        try {
            int cidIndex = com.oplus.sdp.m1.a.a(cursor, "cid");
            int firstTimestampIndex = com.oplus.sdp.m1.a.a(cursor, "first_timestamp");
            int lastTimestampIndex = com.oplus.sdp.m1.a.a(cursor, "last_timestamp");
            int maxDurationIndex = com.oplus.sdp.m1.a.a(cursor, "max_duration");
            int currentDurationIndex = com.oplus.sdp.m1.a.a(cursor, "current_duration");
            int jikeFenceIndex = com.oplus.sdp.m1.a.a(cursor, "jike_fence");
            // The array is sized from the row count and filled once per row; an empty result gives
            // a zero-length array, not null.
            MetroCell2[] cells = new MetroCell2[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                MetroCell2 cell = new MetroCell2();
                cell.cid = cursor.getLong(cidIndex);
                cell.firstTimestamp = cursor.getLong(firstTimestampIndex);
                cell.lastTimestamp = cursor.getLong(lastTimestampIndex);
                cell.maxDuration = cursor.getLong(maxDurationIndex);
                cell.currentDuration = cursor.getLong(currentDurationIndex);
                cell.jikeFence = cursor.getInt(jikeFenceIndex);
                cells[i] = cell;
                i++;
            }
            return cells;
        } finally {
            cursor.close();
            query.d();
        }
    }

    @Override
    public final void insert(MetroCell2... cells) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.g(cells);
            this.database.o();
        } finally {
            this.database.f();
        }
    }

    @Override
    public final MetroCell2[] getAll() {
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(0, "SELECT * FROM metro_cell");
        this.database.b();
        Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
        try {
            int cidIndex = com.oplus.sdp.m1.a.a(cursor, "cid");
            int firstTimestampIndex = com.oplus.sdp.m1.a.a(cursor, "first_timestamp");
            int lastTimestampIndex = com.oplus.sdp.m1.a.a(cursor, "last_timestamp");
            int maxDurationIndex = com.oplus.sdp.m1.a.a(cursor, "max_duration");
            int currentDurationIndex = com.oplus.sdp.m1.a.a(cursor, "current_duration");
            int jikeFenceIndex = com.oplus.sdp.m1.a.a(cursor, "jike_fence");
            MetroCell2[] cells = new MetroCell2[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                MetroCell2 cell = new MetroCell2();
                cell.cid = cursor.getLong(cidIndex);
                cell.firstTimestamp = cursor.getLong(firstTimestampIndex);
                cell.lastTimestamp = cursor.getLong(lastTimestampIndex);
                cell.maxDuration = cursor.getLong(maxDurationIndex);
                cell.currentDuration = cursor.getLong(currentDurationIndex);
                cell.jikeFence = cursor.getInt(jikeFenceIndex);
                cells[i] = cell;
                i++;
            }
            return cells;
        } finally {
            cursor.close();
            query.d();
        }
    }

    @Override
    public final void deleteExpired(long timestamp) {
        this.database.b();
        // The statement is handed back through c(statement) in the outer finally, even when the
        // inner block throws.
        com.oplus.sdp.p1.f statement = this.deleteExpiredAdapter.a();
        statement.D(1, timestamp);
        try {
            this.database.c();
            try {
                statement.p();
                this.database.o();
            } finally {
                this.database.f();
            }
        } finally {
            this.deleteExpiredAdapter.c(statement);
        }
    }

    @Override
    public final void deleteBefore(long cid) {
        this.database.b();
        com.oplus.sdp.p1.f statement = this.deleteByCidAdapter.a();
        statement.D(1, cid);
        try {
            this.database.c();
            try {
                statement.p();
                this.database.o();
            } finally {
                this.database.f();
            }
        } finally {
            this.deleteByCidAdapter.c(statement);
        }
    }
}
