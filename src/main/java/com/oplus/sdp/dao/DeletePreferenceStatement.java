/*
 * Supplies the shared DELETE for preference rows matching one intent_action. A NULL binding
 * matches nothing, since NULL never equals NULL.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeletePreferenceStatement extends androidx.room.SharedSQLiteStatement {
    public DeletePreferenceStatement(ContextAwareDataBase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM preference WHERE intent_action = ?";
    }
}
