/*
 * Room-backed store of order timestamps, keyed by event code, service type and order id. Rows are
 * added through an insertion adapter, and updated and purged through shared compiled statements
 * released in finally blocks. Reads return the maximum timestamp for a key. Every write and the
 * read run in their own transaction after Room's suspending-transaction check.
 */
package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.OrderTime;

public final class OrderTimeDaoImpl implements OrderTimeDao {
    public final androidx.room.RoomDatabase database;

    public final OrderTimeInserter orderTimeInserter;

    public final UpdateOrderTimeStatement updateStatement;

    public final DeleteOrderTimeStatement deleteStatement;

    public OrderTimeDaoImpl(ContextAwareDataBase database) {
        this.database = database;
        this.orderTimeInserter = new OrderTimeInserter(database);
        this.updateStatement = new UpdateOrderTimeStatement(database);
        this.deleteStatement = new DeleteOrderTimeStatement(database);
    }

    @Override
    public final void insertOrderTime(OrderTime orderTime) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.orderTimeInserter.insert(orderTime);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateTimestamp(long timestamp, String eventCode, String serviceType, String orderId) {
        this.database.assertNotSuspendingTransaction();
        // The timestamp binds first, then the three key parts in WHERE order; a null key binds
        // NULL, which equals nothing, so the update then changes no rows.
        androidx.sqlite.db.SupportSQLiteStatement compiledStatement = this.updateStatement.acquire();
        compiledStatement.bindLong(1, timestamp);
        if (eventCode == null) {
            compiledStatement.bindNull(2);
        } else {
            compiledStatement.bindString(2, eventCode);
        }
        if (serviceType == null) {
            compiledStatement.bindNull(3);
        } else {
            compiledStatement.bindString(3, serviceType);
        }
        if (orderId == null) {
            compiledStatement.bindNull(4);
        } else {
            compiledStatement.bindString(4, orderId);
        }
        // Released in the outer finally, so the shared statement is handed back even if the update
        // throws.
        try {
            this.database.beginTransaction();
            try {
                compiledStatement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateStatement.release(compiledStatement);
        }
    }

    @Override
    public final long getLatestTimestamp(String eventCode, String serviceType, String orderId) {
        int n = 3;
        // MAX always yields one row, NULL when nothing matches, so moveToFirst succeeds and the
        // value comes from getLong on that column; the 0L branch covers only an empty cursor. E.g.
        // timestamps 100 and 250 under one key return 250.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(timestamp) FROM OrderTime WHERE eventCode = ? AND serviceType = ? AND orderID = ?", n);
        if (eventCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, eventCode);
        }
        if (serviceType == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, serviceType);
        }
        if (orderId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, orderId);
        }
        this.database.assertNotSuspendingTransaction();
        // The read runs inside a transaction that is marked successful before the cursor closes.
        this.database.beginTransaction();
        try {
            long l;
            Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
            try {
                l = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                this.database.setTransactionSuccessful();
            } finally {
                cursor.close();
                query.release();
            }
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteOrderTimesBefore(long beforeTimestamp) {
        this.database.assertNotSuspendingTransaction();
        // Deletes rows whose timestamp is strictly before the bound value; the statement goes back
        // to Room in the outer finally.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteStatement.acquire();
        statement.bindLong(1, beforeTimestamp);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteStatement.release(statement);
        }
    }
}
