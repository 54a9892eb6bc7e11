/*
 * Inserts a PoiRecord's coordinates and its event record id into RedBookPoiEventRecords through
 * Room's insertion adapter.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.EntityInsertionAdapter;
import com.oplus.sdp.entity.PoiRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RedBookPoiEventRecordInserter extends EntityInsertionAdapter {
    public RedBookPoiEventRecordInserter(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `RedBookPoiEventRecords` (`id`,`longitude`,`latitude`,`eventRecordsID`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement compiledStatement, Object obj) {
        PoiRecord entity = (PoiRecord) obj;
        // getClass throws NullPointerException for a null entity before anything is bound.
        entity.getClass();
        // The id slot always gets 0, which nullif turns into NULL, so every insert writes NULL to
        // the id column.
        compiledStatement.bindLong(1, 0L);
        compiledStatement.bindDouble(2, entity.longitude);
        compiledStatement.bindDouble(3, entity.latitude);
        compiledStatement.bindLong(4, entity.eventRecordsId);
    }
}
