/*
 * Maps a RuleEntity onto one Rule row for Room's insert: createQuery gives the six-column SQL, and
 * bind fills it from the entity's fields.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.RuleEntity;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RuleInsertionAdapter extends EntityInsertionAdapter {
    public RuleInsertionAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, while a non-zero id such as 7 is inserted as 7.
        // OR ABORT makes a conflicting row throw rather than replace the existing one.
        return "INSERT OR ABORT INTO `Rule` (`id`,`package_name`,`name`,`rule`,`timestamp`,`register_state`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement compiledStatement, Object obj) {
        RuleEntity rule = (RuleEntity) obj;
        compiledStatement.bindLong(1, (long) rule.id);
        // Each text column binds NULL for a null field, because bindString does not accept a null
        // value.
        if (rule.packageName == null) {
            compiledStatement.bindNull(2);
        } else {
            compiledStatement.bindString(2, rule.packageName);
        }
        if (rule.name == null) {
            compiledStatement.bindNull(3);
        } else {
            compiledStatement.bindString(3, rule.name);
        }
        if (rule.rule == null) {
            compiledStatement.bindNull(4);
        } else {
            compiledStatement.bindString(4, rule.rule);
        }
        compiledStatement.bindLong(5, rule.timestamp);
        compiledStatement.bindLong(6, (long) rule.registerState);
    }
}
