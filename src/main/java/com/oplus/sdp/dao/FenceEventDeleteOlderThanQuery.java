/*
 * Holds a reusable Room delete statement that removes every FenceEvent row whose timestamp is
 * strictly below the bound value; a bound 1000 keeps a row stamped 1000.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.SharedSQLiteStatement;

public final class FenceEventDeleteOlderThanQuery extends SharedSQLiteStatement {
    public FenceEventDeleteOlderThanQuery(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM FenceEvent WHERE timestamp < ?";
    }
}
