/*
 * Turns a Fact into the eight positional parameters of an insert on the Fact table, for use by
 * Room's insertion adapter; nullable object fields become SQL NULL and the rest are bound as
 * given.
 */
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
        // Bind indices 1 to 8 follow this column list; an id of 0 is written as NULL through
        // nullif, and a constraint conflict aborts the insert with an exception.
        return "INSERT OR ABORT INTO `Fact` (`id`,`subject`,`value`,`timestamp`,`expireTimestamp`,`eventCode`,`queryTaskId`,`randomParam`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement compiledStatement, Object obj) {
        Fact entity = (Fact) obj;
        compiledStatement.bindLong(1, entity.id);
        String subject = entity.subject;
        if (subject == null) {
            compiledStatement.bindNull(2);
        } else {
            compiledStatement.bindString(2, subject);
        }
        String value = entity.value;
        if (value == null) {
            compiledStatement.bindNull(3);
        } else {
            compiledStatement.bindString(3, value);
        }
        // timestamp is a primitive, so it is bound as a number without a null check.
        compiledStatement.bindLong(4, entity.timestamp);
        // expireTimestamp, eventCode and randomParam are boxed, so each is null-checked before
        // unboxing, which would otherwise throw NullPointerException; non-null Integers are
        // widened to long for bindLong.
        Long expireTimestamp = entity.expireTimestamp;
        if (expireTimestamp == null) {
            compiledStatement.bindNull(5);
        } else {
            compiledStatement.bindLong(5, expireTimestamp);
        }
        Integer eventCode = entity.eventCode;
        if (eventCode == null) {
            compiledStatement.bindNull(6);
        } else {
            compiledStatement.bindLong(6, eventCode.intValue());
        }
        String queryTaskId = entity.queryTaskId;
        if (queryTaskId == null) {
            compiledStatement.bindNull(7);
        } else {
            compiledStatement.bindString(7, queryTaskId);
        }
        Integer randomParam = entity.randomParam;
        if (randomParam == null) {
            compiledStatement.bindNull(8);
        } else {
            compiledStatement.bindLong(8, randomParam.intValue());
        }
    }
}
