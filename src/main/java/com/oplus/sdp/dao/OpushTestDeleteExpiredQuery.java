package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.t;

public final class OpushTestDeleteExpiredQuery extends t {
    public OpushTestDeleteExpiredQuery(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String b() {
        // Inclusive bound: a row expiring exactly at the given value is deleted too.
        return "DELETE FROM OpushTest WHERE expireTimestamp <= ?";
    }
}
