package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.QueryEntity;

public final class QueryEntityUpdateAdapter extends com.oplus.sdp.k1.h {
    public QueryEntityUpdateAdapter(ContextAwareDataBase __db) {
        super(__db, 0);
    }

    @Override
    public final String b() {
        // taskId appears twice: it is set at position 1 and matched at position 6, both from
        // getTaskId(). For taskId t1, the row with t1 is rewritten with t1, so the key never
        // changes through this update.
        return "UPDATE OR ABORT `query_words_info` SET `taskId` = ?,`name` = ?,`receiveTimestamp` = ?,`expireTimestamp` = ?,`queryFrequency` = ? WHERE `taskId` = ?";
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
        if (entity.getQueryFrequency() == null) {
            statement.b0(5);
        } else {
            statement.D(5, entity.getQueryFrequency());
        }
        // This binds the WHERE key and must stay at index 6 to match the last placeholder.
        if (entity.getTaskId() == null) {
            statement.b0(6);
        } else {
            statement.m(6, entity.getTaskId());
        }
    }
}
