/*
 * Shared Room statement that deletes Rule rows matching package name, rule name and register
 * state, bound in that order.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteRuleStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteRuleStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM Rule WHERE package_name = ? AND name = ? AND register_state = ?";
    }
}
