/*
 * Shared Room statement that sets the timestamp of OrderTime rows matched by event code, service
 * type and order id, bound in that order after the timestamp.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class UpdateOrderTimeStatement extends androidx.room.SharedSQLiteStatement {
    public UpdateOrderTimeStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OrderTime SET timestamp = ? WHERE eventCode = ? AND serviceType = ? AND orderID = ?";
    }
}
