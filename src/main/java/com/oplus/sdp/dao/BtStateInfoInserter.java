/*
 * Maps a BtStateInfo onto the four positional parameters of an insert, for use by Room's insertion
 * adapter.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.BtStateInfo;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BtStateInfoInserter extends EntityInsertionAdapter {
    public BtStateInfoInserter(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createQuery() {
        // An id of 0 is written as NULL through nullif and other ids as given; a constraint
        // conflict aborts the statement with an exception.
        return "INSERT OR ABORT INTO `BtStateInfo` (`id`,`btName`,`connectState`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement compiledStatement, Object obj) {
        BtStateInfo entity = (BtStateInfo) obj;
        compiledStatement.bindLong(1, entity.id);
        String str = entity.btName;
        // A null btName binds SQL NULL, while connectState and the timestamp are bound directly as
        // numbers.
        if (str == null) {
            compiledStatement.bindNull(2);
        } else {
            compiledStatement.bindString(2, str);
        }
        compiledStatement.bindLong(3, entity.connectState);
        compiledStatement.bindLong(4, entity.timeStamp);
    }
}
