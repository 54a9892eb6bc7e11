/*
 * Maps one DtFence onto the four parameters of an INSERT OR IGNORE into DtFence, so a row that
 * would violate a table constraint is silently skipped rather than raising an error.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.metis.v2.persistent.entity.DtFence;

public final class DtFenceInsertionAdapter extends androidx.room.EntityInsertionAdapter {
    public DtFenceInsertionAdapter(ContextAwareDataBase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `DtFence` (`currentTime`,`fenceName`,`enterOrExit`,`type`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        DtFence entity = (DtFence) item;
        statement.bindLong(1, entity.getCurrentTime());
        // A null fence name is bound as SQL NULL; the other three fields are numbers bound as
        // longs.
        if (entity.getFenceName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getFenceName());
        }
        statement.bindLong(3, entity.getEnterOrExit());
        statement.bindLong(4, entity.getType());
    }
}
