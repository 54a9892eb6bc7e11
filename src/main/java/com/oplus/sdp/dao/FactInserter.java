package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.EntityInsertionAdapter;
import com.oplus.sdp.entity.Fact;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FactInserter extends EntityInsertionAdapter {
    public FactInserter(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createQuery() {
        // The placeholder order here must match bind indexes 1 to 8 below. An id of 0 becomes NULL
        // through nullif, so the database assigns one. OR ABORT makes a constraint clash throw.
        return "INSERT OR ABORT INTO `Fact` (`id`,`subject`,`value`,`timestamp`,`expireTimestamp`,`eventCode`,`queryTaskId`,`randomParam`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement compiledStatement, Object obj) {
        Fact entity = (Fact) obj;
        compiledStatement.bindLong(1, entity.id);
        String str = entity.subject;
        if (str == null) {
            compiledStatement.bindNull(2);
        } else {
            compiledStatement.bindString(2, str);
        }
        String str2 = entity.value;
        if (str2 == null) {
            compiledStatement.bindNull(3);
        } else {
            compiledStatement.bindString(3, str2);
        }
        compiledStatement.bindLong(4, entity.timestamp);
        // Nullable wrappers are stored as SQL NULL. A null expireTimestamp never satisfies
        // "expireTimestamp <= ?" in FactDeleteExpired, so such facts are never removed by it.
        Long expireTimestamp = entity.expireTimestamp;
        if (expireTimestamp == null) {
            compiledStatement.bindNull(5);
        } else {
            compiledStatement.bindLong(5, expireTimestamp);
        }
        Integer num = entity.eventCode;
        if (num == null) {
            compiledStatement.bindNull(6);
        } else {
            // eventCode and randomParam widen from int to long for binding, so no range is lost.
            compiledStatement.bindLong(6, num.intValue());
        }
        String str3 = entity.queryTaskId;
        if (str3 == null) {
            compiledStatement.bindNull(7);
        } else {
            compiledStatement.bindString(7, str3);
        }
        Integer num2 = entity.randomParam;
        if (num2 == null) {
            compiledStatement.bindNull(8);
        } else {
            compiledStatement.bindLong(8, num2.intValue());
        }
    }
}
