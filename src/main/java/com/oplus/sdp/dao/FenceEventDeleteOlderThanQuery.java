package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.t;

public final class FenceEventDeleteOlderThanQuery extends t {
    public FenceEventDeleteOlderThanQuery(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String b() {
        return "DELETE FROM FenceEvent WHERE timestamp < ?";
    }
}
