package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.MetroCell2;

public final class MetroCellInsertionAdapter extends com.oplus.sdp.k1.h {
    public MetroCellInsertionAdapter(ContextAwareDataBase __db) {
        super(__db, 1);
    }

    @Override
    public final String b() {
        // OR ABORT means a constraint conflict, such as a repeated unique key, fails the statement
        // and throws instead of skipping the row.
        return "INSERT OR ABORT INTO `metro_cell` (`cid`,`first_timestamp`,`last_timestamp`,`max_duration`,`current_duration`,`jike_fence`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object item) {
        MetroCell2 entity = (MetroCell2) item;
        // All six values are bound without null checks, in the same order as the column list.
        statement.D(1, entity.cid);
        statement.D(2, entity.firstTimestamp);
        statement.D(3, entity.lastTimestamp);
        statement.D(4, entity.maxDuration);
        statement.D(5, entity.currentDuration);
        statement.D(6, entity.jikeFence);
    }
}
