/*
 * Supplies Room's shared DELETE statement, which removes AppRecords rows whose timestamp is
 * strictly below its one bound argument.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class AppRecordsExpiryDeleter extends androidx.room.SharedSQLiteStatement {
    public AppRecordsExpiryDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AppRecords WHERE timestamp < ?";
    }
}
