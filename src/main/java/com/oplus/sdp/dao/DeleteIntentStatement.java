package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteIntentStatement extends com.oplus.sdp.k1.t {
    public DeleteIntentStatement(ContextAwareDataBase database) {
        super(database);
    }

    @Override
    public final String b() {
        // Intents ending exactly at the cutoff are kept.
        return "DELETE FROM Intent WHERE endTimestamp < ?";
    }
}
