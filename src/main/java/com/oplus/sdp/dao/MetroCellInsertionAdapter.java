/*
 * Maps one MetroCellEntity onto the six parameters of an INSERT OR ABORT into metro_cell. A row
 * that violates a table constraint makes the insert fail with an exception rather than being
 * skipped.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.MetroCellEntity;

public final class MetroCellInsertionAdapter extends androidx.room.EntityInsertionAdapter {
    public MetroCellInsertionAdapter(ContextAwareDataBase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `metro_cell` (`cid`,`first_timestamp`,`last_timestamp`,`max_duration`,`current_duration`,`jike_fence`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        MetroCellEntity entity = (MetroCellEntity) item;
        // All six fields are bound as longs, in the column order listed in createQuery.
        statement.bindLong(1, entity.cid);
        statement.bindLong(2, entity.firstTimestamp);
        statement.bindLong(3, entity.lastTimestamp);
        statement.bindLong(4, entity.maxDuration);
        statement.bindLong(5, entity.currentDuration);
        statement.bindLong(6, entity.jikeFence);
    }
}
