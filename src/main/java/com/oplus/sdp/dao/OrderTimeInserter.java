/*
 * Room insertion adapter that writes an OrderTime as one row; a constraint conflict aborts the
 * insert with an exception.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.OrderTime;

public final class OrderTimeInserter extends androidx.room.EntityInsertionAdapter {
    public OrderTimeInserter(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif maps the bound 0 to NULL, so the id column always receives NULL rather than a
        // caller value.
        return "INSERT OR ABORT INTO `OrderTime` (`id`,`eventCode`,`serviceType`,`timestamp`,`orderId`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object object) {
        OrderTime orderTime = (OrderTime) object;
        // Bound as 0 for every row, so any id carried by the OrderTime is not written.
        statement.bindLong(1, 0);
        String eventCode = orderTime.eventCode;
        if (eventCode == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, eventCode);
        }
        // Null strings bind SQL NULL; positions follow the column list, with timestamp fourth and
        // orderId last.
        String serviceType = orderTime.serviceType;
        if (serviceType == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, serviceType);
        }
        statement.bindLong(4, orderTime.timestamp);
        String orderId = orderTime.orderId;
        if (orderId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, orderId);
        }
    }
}
