/*
 * Holds a reusable Room delete statement that removes CommonNetEvent rows whose serviceType equals
 * the bound value; CommonNetEventDao2.deleteByName binds it.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.SharedSQLiteStatement;

public final class CommonNetEventDeleteByServiceTypeQuery extends SharedSQLiteStatement {
    public CommonNetEventDeleteByServiceTypeQuery(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM CommonNetEvent WHERE serviceType = ?";
    }
}
