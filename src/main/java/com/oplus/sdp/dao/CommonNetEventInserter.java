/*
 * Binds a CommonNetEventEntity's id, three optional strings and its timestamp into an insert on
 * CommonNetEvent, so Room's insertion adapter can write it.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.EntityInsertionAdapter;
import com.oplus.sdp.entity.CommonNetEventEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonNetEventInserter extends EntityInsertionAdapter {
    public CommonNetEventInserter(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createQuery() {
        // Placeholder order is id, eventCode, factData, serviceType, timestamp, and bind must
        // follow it index by index; an id of 0 becomes NULL through nullif.
        return "INSERT OR ABORT INTO `CommonNetEvent` (`id`,`eventCode`,`factData`,`serviceType`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement compiledStatement, Object obj) {
        CommonNetEventEntity entity = (CommonNetEventEntity) obj;
        compiledStatement.bindLong(1, entity.id);
        String eventCode = entity.eventCode;
        // Each of the three string fields is checked on its own, binding SQL NULL when it is null
        // and the text otherwise.
        if (eventCode == null) {
            compiledStatement.bindNull(2);
        } else {
            compiledStatement.bindString(2, eventCode);
        }
        String factData = entity.factData;
        if (factData == null) {
            compiledStatement.bindNull(3);
        } else {
            compiledStatement.bindString(3, factData);
        }
        String serviceType = entity.serviceType;
        if (serviceType == null) {
            compiledStatement.bindNull(4);
        } else {
            compiledStatement.bindString(4, serviceType);
        }
        compiledStatement.bindLong(5, entity.timestamp);
    }
}
