/*
 * Supplies the shared DELETE that removes AppEnterExitRecord rows whose currentTime is strictly
 * below the one bound cutoff.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteAppEnterExitRecordStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteAppEnterExitRecordStatement(ContextAwareDataBase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AppEnterExitRecord WHERE currentTime < ?";
    }
}
