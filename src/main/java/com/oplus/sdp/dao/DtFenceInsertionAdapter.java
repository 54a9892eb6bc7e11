package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.metis.v2.persistent.entity.DtFence;

public final class DtFenceInsertionAdapter extends com.oplus.sdp.k1.h {
    public DtFenceInsertionAdapter(ContextAwareDataBase __db) {
        super(__db, 1);
    }

    @Override
    public final String b() {
        // OR IGNORE means a row that breaks a uniqueness constraint is dropped silently instead of
        // throwing.
        return "INSERT OR IGNORE INTO `DtFence` (`currentTime`,`fenceName`,`enterOrExit`,`type`) VALUES (?,?,?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object item) {
        DtFence entity = (DtFence) item;
        // Indices follow the column order in the INSERT. Only fenceName is null-checked.
        statement.D(1, entity.getCurrentTime());
        if (entity.getFenceName() == null) {
            statement.b0(2);
        } else {
            statement.m(2, entity.getFenceName());
        }
        statement.D(3, entity.getEnterOrExit());
        statement.D(4, entity.getType());
    }
}
