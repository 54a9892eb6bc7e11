package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.FenceEvent;
import com.oplus.sdp.database.h;
import com.oplus.sdp.p1.f;

public final class FenceEventInsertionAdapter extends h {
    public FenceEventInsertionAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase, 1);
    }

    @Override
    public final String b() {
        // OR ABORT makes a constraint conflict fail this insert rather than replace or skip the
        // existing row.
        return "INSERT OR ABORT INTO `FenceEvent` (`id`,`fence_id`,`fence_type`,`timestamp`,`duration`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void d(f compiledStatement, Object obj) {
        FenceEvent fenceEvent = (FenceEvent) obj;
        // 0 becomes NULL through nullif, so SQLite assigns the id
        compiledStatement.D(1, 0);
        // fenceEvent.id is never read here, so each insert creates a new row whatever the entity's
        // id holds.
        compiledStatement.D(2, (long) fenceEvent.fenceId);
        compiledStatement.D(3, (long) fenceEvent.fenceType);
        compiledStatement.D(4, fenceEvent.timestamp);
        compiledStatement.D(5, fenceEvent.duration);
    }
}
