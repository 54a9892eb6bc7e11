/*
 * Maps BooleanValue records onto ontology individuals of class DataWithStamp, storing a "hasValue"
 * and a "timeStamp" datatype property alongside whatever BaseFactDao handles. addProperty, getFact
 * and updateFact each cast the DataObject to BooleanValue and call the superclass first, then
 * write or read the two properties. updateValue writes the same two properties directly by URI,
 * creating the individual on first use. The two URI constants name the individuals for the
 * near-home and near-office flags.
 */
package com.oplus.metis.v2.fact.core.dao;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.BooleanValue;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public class DataWithStampDao<T> extends BaseFactDao {
    public static final String NEAR_HOME_URI = "http://com.oplus.pantanal/metis/core-ontology#DataWithStamp[isNearHome]";

    public static final String NEAR_OFFICE_URI = "http://com.oplus.pantanal/metis/core-ontology#DataWithStamp[isNearOffice]";
    @Override
    public boolean addProperty(Individual ind, DataObject dataObject) {
        // The cast throws ClassCastException for any DataObject that is not a BooleanValue; all
        // three overrides share this precondition.
        BooleanValue userPresent = (BooleanValue) dataObject;
        super.addProperty(ind, dataObject);
        OntologyUtils.addDataTypeObject(ind, "hasValue", userPresent.value);
        OntologyUtils.addDataTypeObject(ind, "timeStamp", userPresent.timeStamp);
        return true;
    }

    @Override
    public boolean getFact(Individual ind, DataObject dataObject) {
        BooleanValue userPresent = (BooleanValue) dataObject;
        super.getFact(ind, userPresent);
        userPresent.value = OntologyUtils.getObjectDataTypeObject(ind, "hasValue");
        userPresent.timeStamp = OntologyUtils.getLongDataTypeObject(ind, "timeStamp");
        return true;
    }

    @Override
    public boolean updateFact(Individual ind, DataObject dataObject) {
        BooleanValue userPresent = (BooleanValue) dataObject;
        super.updateFact(ind, userPresent);
        OntologyUtils.updateDataTypeObject(ind, "hasValue", userPresent.value);
        OntologyUtils.updateDataTypeObject(ind, "timeStamp", userPresent.timeStamp);
        return true;
    }

    /**
     * Works as an upsert keyed by URI, so repeated calls with the same URI overwrite one
     * individual instead of creating duplicates; it returns this so several updates can be
     * chained.
     */
    public DataWithStampDao<T> updateValue(String uri, T value, long timeStamp) {
        Individual individual = OntologyUtils.getIndividualByUri(uri);
        if (individual == null) {
            individual = OntologyUtils.createIndividualWithUri(uri, "DataWithStamp");
        }
        OntologyUtils.updateDataTypeObject(individual, "hasValue", value);
        // Boxed to Long so the timestamp goes through the same object-typed helper as the value.
        OntologyUtils.updateDataTypeObject(individual, "timeStamp", Long.valueOf(timeStamp));
        return this;
    }

}
