/*
 * Supplies the shared SQL statement that deletes BtStateInfo rows whose timestamp is below one
 * bound cutoff value.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.SharedStatement;

public final class BtStateInfoDeleteOlderThan extends SharedStatement {
    public BtStateInfoDeleteOlderThan(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createSql() {
        return "DELETE FROM BtStateInfo WHERE timestamp < ?";
    }
}
