package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.Ontology;

public final class OntologyInserter extends com.oplus.sdp.k1.h {
    public OntologyInserter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase, 1);
    }

    @Override
    public final String b() {
        return "INSERT OR ABORT INTO `Ontology` (`id`,`package_name`,`ontology`,`timestamp`,`register_state`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object obj) {
        Ontology ontology = (Ontology) obj;
        ontology.getClass();
        // 0 turns into NULL through nullif, so the row id is generated
        statement.D(1, 0);
        String packageName = ontology.packageName;
        if (packageName == null) {
            statement.b0(2);
        } else {
            statement.m(2, packageName);
        }
        // The ontology text and the package name are both stored as SQL NULL when null.
        String content = ontology.ontology;
        if (content == null) {
            statement.b0(3);
        } else {
            statement.m(3, content);
        }
        statement.D(4, ontology.timestamp);
        // register_state takes the last position, matching the column list.
        statement.D(5, ontology.registerState);
    }
}
