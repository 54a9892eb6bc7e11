/*
 * Shared Room statement that deletes Intent rows whose endTimestamp is strictly below the single
 * bound value.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteIntentStatement extends androidx.room.SharedSQLiteStatement {
    public DeleteIntentStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM Intent WHERE endTimestamp < ?";
    }
}
