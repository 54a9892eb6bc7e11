/*
 * Supplies the shared DELETE that drops DtFence rows whose currentTime is strictly below the one
 * bound cutoff.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteDtFenceStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteDtFenceStatement(ContextAwareDataBase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM DtFence WHERE currentTime < ?";
    }
}
