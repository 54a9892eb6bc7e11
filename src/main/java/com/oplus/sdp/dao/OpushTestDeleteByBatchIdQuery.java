/*
 * Holds a reusable Room delete statement that removes the OpushTest rows whose batchId equals the
 * single bound value; OpushTestDao.deleteById binds it.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.SharedSQLiteStatement;

public final class OpushTestDeleteByBatchIdQuery extends SharedSQLiteStatement {
    public OpushTestDeleteByBatchIdQuery(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM OpushTest WHERE batchId = ?";
    }
}
