/*
 * Shared Room statement that deletes the Rule rows of one package in one register state; the
 * package name binds first, then the state.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteRuleByPackageAndStateStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteRuleByPackageAndStateStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM Rule WHERE package_name = ? AND register_state = ?";
    }
}
