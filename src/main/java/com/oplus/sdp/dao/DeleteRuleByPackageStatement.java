/*
 * Shared Room statement that deletes every Rule row whose package_name equals the one bound value;
 * a NULL binding matches none.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteRuleByPackageStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteRuleByPackageStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM Rule WHERE package_name = ?";
    }
}
