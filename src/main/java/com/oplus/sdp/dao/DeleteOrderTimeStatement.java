package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteOrderTimeStatement extends com.oplus.sdp.k1.t {
    public DeleteOrderTimeStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String b() {
        // Rows stamped exactly at the cutoff are kept.
        return "DELETE FROM OrderTime WHERE timestamp < ?";
    }
}
