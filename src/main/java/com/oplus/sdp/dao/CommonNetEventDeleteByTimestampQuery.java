package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.t;

public final class CommonNetEventDeleteByTimestampQuery extends t {
    public CommonNetEventDeleteByTimestampQuery(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String b() {
        // Strictly less than: a row whose timestamp equals the bound value is kept.
        return "DELETE FROM CommonNetEvent WHERE timestamp < ?";
    }
}
