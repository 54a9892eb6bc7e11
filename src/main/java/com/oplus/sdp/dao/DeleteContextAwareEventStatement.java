package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteContextAwareEventStatement extends com.oplus.sdp.k1.t {
    public DeleteContextAwareEventStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String b() {
        // The comparison is strict, so events stamped exactly at the cutoff remain.
        return "DELETE FROM ContextAwareEvent WHERE timestamp < ?";
    }
}
