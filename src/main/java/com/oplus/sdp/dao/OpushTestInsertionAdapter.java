package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.ContextEntity;
import com.oplus.sdp.database.h;
import com.oplus.sdp.p1.f;

public final class OpushTestInsertionAdapter extends h {
    public OpushTestInsertionAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase, 1);
    }

    @Override
    public final String b() {
        // batchId is bound directly, not through nullif, so the caller's value is stored as given.
        // OR ABORT fails the insert on any constraint conflict.
        return "INSERT OR ABORT INTO `OpushTest` (`batchId`,`receivedTimestamp`,`expireTimestamp`) VALUES (?,?,?)";
    }

    @Override
    public final void d(f compiledStatement, Object obj) {
        ContextEntity contextEntity = (ContextEntity) obj;
        compiledStatement.D(1, (long) contextEntity.batchId);
        compiledStatement.D(2, contextEntity.receivedTimestamp);
        compiledStatement.D(3, contextEntity.expireTimestamp);
    }
}
