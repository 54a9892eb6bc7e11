package com.oplus.sdp.data;

import com.oplus.sdp.worker.BaseFactDao;

/**
 * Base of every fact that is written to the ontology. A fact names the ontology class its
 * individual belongs to, the key that tells two facts of that class apart, and the DAO that maps
 * its fields to and from the individual's properties.
 */
public class DataObject {

    /**
     * The DAO that writes and reads this fact. Facts without their own mapping use the base DAO.
     */
    public BaseFactDao getDao() {
        return new BaseFactDao();
    }

    /**
     * Local name of the ontology class; by default the fact's own class name.
     */
    public String getOntologyClassName() {
        return getClass().getSimpleName();
    }

    /**
     * Identifies this fact among the facts of its class. Null for a fact without an identity of
     * its own (a value), which gets a new individual each time it is written.
     */
    public String getKey() {
        return null;
    }
}
