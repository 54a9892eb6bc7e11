package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

/**
 * Deletes every rule of one package, whatever its name or register state.
 */
public final class DeleteRuleByPackageStatement extends com.oplus.sdp.k1.t {
    public DeleteRuleByPackageStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM Rule WHERE package_name = ?";
    }
}
