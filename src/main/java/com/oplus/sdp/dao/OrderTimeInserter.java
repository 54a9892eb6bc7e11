package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.OrderTime;

public final class OrderTimeInserter extends com.oplus.sdp.k1.h {
    public OrderTimeInserter(ContextAwareDataBase database) {
        super(database, 1);
    }

    @Override
    public final String b() {
        // id is bound as 0, and nullif turns that into NULL so SQLite picks the rowid. OR ABORT
        // fails on a constraint conflict.
        return "INSERT OR ABORT INTO `OrderTime` (`id`,`eventCode`,`serviceType`,`timestamp`,`orderId`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object object) {
        OrderTime orderTime = (OrderTime) object;
        statement.D(1, 0);
        // Each of the three text fields is stored as NULL when the object field is null.
        String str = orderTime.eventCode;
        if (str == null) {
            statement.b0(2);
        } else {
            statement.m(2, str);
        }
        String str2 = orderTime.serviceType;
        if (str2 == null) {
            statement.b0(3);
        } else {
            statement.m(3, str2);
        }
        statement.D(4, orderTime.timestamp);
        String str3 = orderTime.orderId;
        if (str3 == null) {
            statement.b0(5);
        } else {
            statement.m(5, str3);
        }
    }
}
