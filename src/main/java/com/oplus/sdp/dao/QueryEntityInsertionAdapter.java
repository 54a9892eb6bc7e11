package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.QueryEntity;

public final class QueryEntityInsertionAdapter extends com.oplus.sdp.k1.h {
    public QueryEntityInsertionAdapter(ContextAwareDataBase __db) {
        super(__db, 1);
    }

    @Override
    public final String b() {
        // OR IGNORE means a row that conflicts on a unique key leaves the existing row untouched
        // and raises no error.
        return "INSERT OR IGNORE INTO `query_words_info` (`taskId`,`name`,`receiveTimestamp`,`expireTimestamp`,`queryFrequency`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object item) {
        QueryEntity entity = (QueryEntity) item;
        if (entity.getTaskId() == null) {
            statement.b0(1);
        } else {
            statement.m(1, entity.getTaskId());
        }
        if (entity.getName() == null) {
            statement.b0(2);
        } else {
            statement.m(2, entity.getName());
        }
        statement.D(3, entity.getReceiveTimestamp());
        statement.D(4, entity.getExpireTimestamp());
        // queryFrequency is nullable, so it is null-checked like the two text fields. The
        // timestamps are bound directly.
        if (entity.getQueryFrequency() == null) {
            statement.b0(5);
        } else {
            statement.D(5, entity.getQueryFrequency());
        }
    }
}
