/*
 * Holds a reusable Room delete statement that removes CommonNetEvent rows with a timestamp
 * strictly below the bound value; CommonNetEventDao2.deleteById binds it.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.SharedSQLiteStatement;

public final class CommonNetEventDeleteByTimestampQuery extends SharedSQLiteStatement {
    public CommonNetEventDeleteByTimestampQuery(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM CommonNetEvent WHERE timestamp < ?";
    }
}
