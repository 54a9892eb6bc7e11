/*
 * Holds the shared statement that deletes all Ontology rows whose package_name equals one bound
 * value; a NULL binding matches none.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.SharedStatement;

public final class OntologyDeleteByPackage extends SharedStatement {
    public OntologyDeleteByPackage(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createSql() {
        return "DELETE FROM Ontology WHERE package_name = ?";
    }
}
