/*
 * Supplies Room's shared DELETE statement for AppRecords; callers bind the package name as
 * argument 1 and the exclusive upper timestamp bound as argument 2.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class AppRecordsPackageDeleter extends androidx.room.SharedSQLiteStatement {
    public AppRecordsPackageDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AppRecords WHERE package_name = ? AND timestamp < ?";
    }
}
