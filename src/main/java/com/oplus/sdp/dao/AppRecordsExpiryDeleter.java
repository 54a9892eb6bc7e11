package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class AppRecordsExpiryDeleter extends com.oplus.sdp.k1.t {
    public AppRecordsExpiryDeleter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String b() {
        // Strict less-than: a record stamped exactly at the cutoff is kept.
        return "DELETE FROM AppRecords WHERE timestamp < ?";
    }
}
