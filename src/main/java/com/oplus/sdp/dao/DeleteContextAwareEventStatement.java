/*
 * Shared, reusable Room statement that deletes context-aware events whose timestamp is strictly
 * earlier than the one bound parameter.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteContextAwareEventStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteContextAwareEventStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ContextAwareEvent WHERE timestamp < ?";
    }
}
