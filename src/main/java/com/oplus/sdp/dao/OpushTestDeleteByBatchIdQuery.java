package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.t;

public final class OpushTestDeleteByBatchIdQuery extends t {
    public OpushTestDeleteByBatchIdQuery(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String b() {
        // Deletes every row with this batchId. The insert adapter stores batchId exactly as given.
        return "DELETE FROM OpushTest WHERE batchId = ?";
    }
}
