package com.oplus.sdp.dao;

import android.database.Cursor;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.OrderTime;

/**
 * Inserts, updates, queries and deletes rows of the OrderTime table.
 */
public final class OrderTimeDaoImpl implements OrderTimeDao {
    public final com.oplus.sdp.k1.p database;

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
        this.database.b();
        this.database.c();
        try {
            this.orderTimeInserter.f(orderTime);
            this.database.o();
        } finally {
            this.database.f();
        }
    }

    @Override
    public final void updateTimestamp(long timestamp, String eventCode, String serviceType, String orderId) {
        this.database.b();
        com.oplus.sdp.p1.f compiledStatement = this.updateStatement.a();
        compiledStatement.D(1, timestamp);
        if (eventCode == null) {
            compiledStatement.b0(2);
        } else {
            compiledStatement.m(2, eventCode);
        }
        if (serviceType == null) {
            compiledStatement.b0(3);
        } else {
            compiledStatement.m(3, serviceType);
        }
        if (orderId == null) {
            compiledStatement.b0(4);
        } else {
            compiledStatement.m(4, orderId);
        }
        try {
            this.database.c();
            try {
                compiledStatement.p();
                this.database.o();
            } finally {
                this.database.f();
            }
        } finally {
            // The statement goes back to updateStatement even if execution throws.
            this.updateStatement.c(compiledStatement);
        }
    }

    @Override
    public final long getLatestTimestamp(String eventCode, String serviceType, String orderId) {
        int n = 3;
        com.oplus.sdp.k1.r query = com.oplus.sdp.k1.r.c(n, "SELECT MAX(timestamp) FROM OrderTime WHERE eventCode = ? AND serviceType = ? AND orderID = ?");
        if (eventCode == null) {
            query.b0(1);
        } else {
            query.m(1, eventCode);
        }
        if (serviceType == null) {
            query.b0(2);
        } else {
            query.m(2, serviceType);
        }
        if (orderId == null) {
            query.b0(3);
        } else {
            query.m(3, orderId);
        }
        this.database.b();
        this.database.c();
        try {
            long l;
            Cursor cursor = com.oplus.sdp.m1.b.b(this.database, query);
            try {
                // An aggregate query always yields a row; the 0L branch only covers an empty
                // cursor.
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
    public final void deleteOrderTimesBefore(long beforeTimestamp) {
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
}
