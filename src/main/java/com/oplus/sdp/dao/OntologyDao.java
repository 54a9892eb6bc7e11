package com.oplus.sdp.dao;

import com.oplus.sdp.entity.Ontology;

public interface OntologyDao {
    /**
     * Returns nothing, so callers get no row ids back.
     */
    void insertAll(Ontology... ontologies);

    void updateRegisterState(int registerState, String packageName);

    /** The persisted ontologies in the given register state. */
    java.util.List<Ontology> getByRegisterState(int registerState);
}
