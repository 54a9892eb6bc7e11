package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;

public final class DeleteAppEnterExitRecordStatement extends com.oplus.sdp.k1.t {
    public DeleteAppEnterExitRecordStatement(ContextAwareDataBase __db) {
        super(__db);
    }

    @Override
    public final String b() {
        // The comparison is strict less-than, so a record whose currentTime equals the cutoff is
        // kept.
        return "DELETE FROM AppEnterExitRecord WHERE currentTime < ?";
    }
}
