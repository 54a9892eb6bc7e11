/*
 * Shared Room statement that deletes OrderTime rows whose timestamp is strictly below the single
 * bound value.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteOrderTimeStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteOrderTimeStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM OrderTime WHERE timestamp < ?";
    }
}
