package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.Intent2;

public final class IntentInserter extends com.oplus.sdp.k1.h {
    public IntentInserter(ContextAwareDataBase database) {
        super(database, 1);
    }

    @Override
    public final String b() {
        // intentId is stored as given. OR ABORT fails on a conflict instead of replacing the row.
        return "INSERT OR ABORT INTO `Intent` (`intentId`,`policy`,`endTimestamp`) VALUES (?,?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object object) {
        Intent2 intent = (Intent2) object;
        statement.D(1, intent.intentId);
        String policy = intent.policy;
        if (policy == null) {
            statement.b0(2);
        } else {
            statement.m(2, policy);
        }
        statement.D(3, intent.endTimestamp);
    }
}
