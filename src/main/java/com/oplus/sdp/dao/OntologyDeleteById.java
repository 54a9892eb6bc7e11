/*
 * Wraps, as a Room insertion adapter, SQL that deletes Ontology rows by id; its bind step casts
 * the given object to Ontology and binds 0 to the single parameter.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import androidx.room.EntityInsertionAdapter;
import com.oplus.sdp.entity.Ontology;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OntologyDeleteById extends EntityInsertionAdapter {
    public OntologyDeleteById(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `Ontology` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement compiledStatement, Object obj) {
        ((Ontology) obj).getClass();
        compiledStatement.bindLong(1, 0);
    }
}
