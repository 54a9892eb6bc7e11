/*
 * Maps a ContextEntity onto one OpushTest row for Room's insert: createQuery gives the
 * three-column SQL, and bind fills it from the entity's fields.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.ContextEntity;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OpushTestInsertionAdapter extends EntityInsertionAdapter {
    public OpushTestInsertionAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        // batchId is inserted exactly as given, with no nullif, so 0 is stored as 0. OR ABORT
        // makes a constraint violation throw instead of replacing the row.
        return "INSERT OR ABORT INTO `OpushTest` (`batchId`,`receivedTimestamp`,`expireTimestamp`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement compiledStatement, Object obj) {
        ContextEntity contextEntity = (ContextEntity) obj;
        compiledStatement.bindLong(1, (long) contextEntity.batchId);
        compiledStatement.bindLong(2, contextEntity.receivedTimestamp);
        compiledStatement.bindLong(3, contextEntity.expireTimestamp);
    }
}
