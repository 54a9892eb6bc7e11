/*
 * Turns a FenceEvent into one row of the FenceEvent table for Room's insert: createQuery supplies
 * the SQL once, and bind fills its five parameters for each entity.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.FenceEvent;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FenceEventInsertionAdapter extends EntityInsertionAdapter {
    public FenceEventInsertionAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // replacing or skipping the row.
        return "INSERT OR ABORT INTO `FenceEvent` (`id`,`fence_id`,`fence_type`,`timestamp`,`duration`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement compiledStatement, Object obj) {
        FenceEvent fenceEvent = (FenceEvent) obj;
        // 0 becomes NULL through nullif, so SQLite assigns the id
        compiledStatement.bindLong(1, 0);
        // fence_id and fence_type are widened to long. No id is read from the FenceEvent itself,
        // so any id set on it is not stored.
        compiledStatement.bindLong(2, (long) fenceEvent.fenceId);
        compiledStatement.bindLong(3, (long) fenceEvent.fenceType);
        compiledStatement.bindLong(4, fenceEvent.timestamp);
        compiledStatement.bindLong(5, fenceEvent.duration);
    }
}
