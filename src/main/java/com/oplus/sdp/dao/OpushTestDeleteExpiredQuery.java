/*
 * Holds a reusable Room delete statement that removes OpushTest rows whose expireTimestamp is at
 * or before the bound value, boundary included; OpushTestDao.deleteOlderThan binds it.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.SharedSQLiteStatement;

public final class OpushTestDeleteExpiredQuery extends SharedSQLiteStatement {
    public OpushTestDeleteExpiredQuery(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM OpushTest WHERE expireTimestamp <= ?";
    }
}
