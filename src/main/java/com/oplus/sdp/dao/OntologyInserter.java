/*
 * Binds an Ontology into Room's reusable INSERT OR ABORT statement, writing the package name,
 * ontology text, timestamp and register state; a constraint conflict throws rather than replacing
 * the row.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.Ontology;

public final class OntologyInserter extends androidx.room.EntityInsertionAdapter {
    public OntologyInserter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `Ontology` (`id`,`package_name`,`ontology`,`timestamp`,`register_state`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        Ontology ontology = (Ontology) obj;
        // Throws NullPointerException for a null entity before binding starts.
        ontology.getClass();
        // 0 turns into NULL through nullif, so the row id is generated
        statement.bindLong(1, 0);
        // Null strings go through bindNull, because Android's bindString rejects a null value.
        String packageName = ontology.packageName;
        if (packageName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, packageName);
        }
        String content = ontology.ontology;
        if (content == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, content);
        }
        statement.bindLong(4, ontology.timestamp);
        statement.bindLong(5, ontology.registerState);
    }
}
