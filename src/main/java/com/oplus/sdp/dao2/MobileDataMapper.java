/*
 * Keeps the mobile-data on/off state as a single isMobileDataOn object property, on top of
 * whatever BaseDao stores for the same individual.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.model.MobileDataFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class MobileDataMapper extends BaseDao {
    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        // BaseDao updates first. The cast on the next line then throws ClassCastException for a
        // fact that is not a MobileDataFact, after the base write has already happened.
        super.updateFact(individual, dataObject);
        OntologyUtils.updateObjectTypeObject(individual, "isMobileDataOn", ((MobileDataFact) dataObject).isMobileDataOn);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject returnFact) {
        super.getFact(individual, returnFact);
        ((MobileDataFact) returnFact).isMobileDataOn = (BooleanValue) OntologyUtils.getObjectTypeObject(individual, "isMobileDataOn");
        return true;
    }

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        super.addProperty(individual, dataObject);
        OntologyUtils.addObjectTypeObject(individual, "isMobileDataOn", ((MobileDataFact) dataObject).isMobileDataOn);
        return true;
    }
}
