/*
 * Supplies the shared DELETE that drops metro_cell rows whose last_timestamp is strictly earlier
 * than the bound cutoff.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteMetroCellStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteMetroCellStatement(ContextAwareDataBase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM metro_cell WHERE last_timestamp < ?";
    }
}
