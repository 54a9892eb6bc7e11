package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.t;

public final class CommonNetEventDeleteByServiceTypeQuery extends t {
    public CommonNetEventDeleteByServiceTypeQuery(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String b() {
        // Removes every row with this serviceType, however many match.
        return "DELETE FROM CommonNetEvent WHERE serviceType = ?";
    }
}
