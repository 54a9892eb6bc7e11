/*
 * Persists a key-value pair on an ontology individual. After the BaseFactDao work, keyId is
 * written or read as a string and valueId as an int, using the same two property names in all
 * three overrides.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.bean.KeyValueFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class KeyValueDao extends BaseFactDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // Here the superclass call comes before the cast, so a wrong fact type fails only after
        // the inherited properties have already been written.
        super.addProperty(individual, dataObject);
        KeyValueFact keyValueFact = (KeyValueFact) dataObject;
        OntologyUtils.addDataTypeObject(individual, "keyId", keyValueFact.keyId);
        OntologyUtils.addDataTypeObject(individual, "valueId", keyValueFact.valueId);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        super.getFact(individual, dataObject);
        KeyValueFact keyValueFact = (KeyValueFact) dataObject;
        keyValueFact.keyId = OntologyUtils.getStringDataTypeObject(individual, "keyId");
        keyValueFact.valueId = OntologyUtils.getIntDataTypeObject(individual, "valueId");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        super.updateFact(individual, dataObject);
        KeyValueFact keyValueFact = (KeyValueFact) dataObject;
        OntologyUtils.updateDataTypeObject(individual, "keyId", keyValueFact.keyId);
        OntologyUtils.updateDataTypeObject(individual, "valueId", keyValueFact.valueId);
        return true;
    }
}
