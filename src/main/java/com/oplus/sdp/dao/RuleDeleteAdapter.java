/*
 * Supplies Room with a delete statement for Rule rows. Room compiles the SQL from createQuery and
 * calls bind once per entity to fill in the id.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.RuleEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Matches rows by id alone. Every other field of the passed RuleEntity is ignored.
 */
public final class RuleDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public RuleDeleteAdapter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `Rule` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement compiledStatement, Object obj) {
        // The int id is widened to long for binding. For example, id 7 deletes the row with id 7,
        // and an id with no row deletes nothing.
        compiledStatement.bindLong(1, (long) ((RuleEntity) obj).id);
    }
}
