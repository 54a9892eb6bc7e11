package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.ContextAwareEvent;

public final class ContextAwareEventInserter extends com.oplus.sdp.k1.h {
    public ContextAwareEventInserter(ContextAwareDataBase database) {
        super(database, 1);
    }

    @Override
    public final String b() {
        // id is bound as 0, and nullif turns it into NULL, so SQLite assigns a new rowid. OR ABORT
        // fails the insert on a constraint conflict.
        return "INSERT OR ABORT INTO `ContextAwareEvent` (`id`,`context_id`,`context_recognition_result`,`timestamp`,`fence_id`,`fence_enter_time`,`delay`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object object) {
        ContextAwareEvent event = (ContextAwareEvent) object;
        statement.D(1, 0);
        String contextId = event.contextId;
        // Only context_id can be NULL; the other fields are bound as numbers.
        if (contextId == null) {
            statement.b0(2);
        } else {
            statement.m(2, contextId);
        }
        statement.D(3, event.contextRecognitionResult);
        statement.D(4, event.timestamp);
        statement.D(5, event.fenceId);
        statement.D(6, event.fenceEnterTime);
        statement.D(7, event.delay);
    }
}
