/*
 * Holds the shared statement that OntologyDao2 uses to delete Ontology rows matching both a
 * package name and a register state.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.database.SharedStatement;

public final class OntologyDeleteByPackageAndState extends SharedStatement {
    public OntologyDeleteByPackageAndState(ContextAwareDataBase delegate) {
        super(delegate);
    }

    @Override
    public final String createSql() {
        return "DELETE FROM Ontology WHERE package_name = ? AND register_state = ?";
    }
}
