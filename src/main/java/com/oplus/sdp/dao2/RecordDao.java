/*
 * Maps a RecordFact onto an ontology individual. Each hook runs the SharedDao version first, then
 * adds, reads or updates three data properties: an int record state, a long timestamp and a string
 * instance id.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.RecordFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class RecordDao extends SharedDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject fact) {
        // The cast comes before super.addProperty, so a wrong fact type throws before SharedDao
        // writes anything.
        RecordFact record = (RecordFact) fact;
        super.addProperty(individual, record);
        OntologyUtils.addDataTypeObject(individual, "recordState", record.recordState);
        OntologyUtils.addDataTypeObject(individual, "timeStamp", record.timeStamp);
        OntologyUtils.addDataTypeObject(individual, "instanceId", record.instanceId);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject fact) {
        RecordFact record = (RecordFact) fact;
        super.getFact(individual, record);
        // These three names must match the ones in addProperty and updateFact, or a stored value
        // is not read back.
        record.recordState = OntologyUtils.getIntDataTypeObject(individual, "recordState");
        record.timeStamp = OntologyUtils.getLongDataTypeObject(individual, "timeStamp");
        record.instanceId = OntologyUtils.getStringDataTypeObject(individual, "instanceId");
        return true;
    }

    /**
     * Delegates unchanged to SharedDao.
     */
    @Override
    public final Individual getIndividual(DataObject fact) {
        return super.getIndividual(fact);
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject fact) {
        RecordFact record = (RecordFact) fact;
        super.updateFact(individual, record);
        OntologyUtils.updateDataTypeObject(individual, "recordState", record.recordState);
        OntologyUtils.updateDataTypeObject(individual, "timeStamp", record.timeStamp);
        OntologyUtils.updateDataTypeObject(individual, "instanceId", record.instanceId);
        return true;
    }
}
