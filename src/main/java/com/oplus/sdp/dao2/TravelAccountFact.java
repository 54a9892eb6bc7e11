/*
 * Maps a TravelAccount's three identifiers onto an individual directly on top of BaseFactDao. Each
 * mapping method calls the superclass first and casts afterwards, so a wrong argument type fails
 * only after the base step has run.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.TravelAccount;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class TravelAccountFact extends BaseFactDao {

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        super.addProperty(individual, dataObject);

        TravelAccount travelAccount = (TravelAccount) dataObject;
        // The openId field is stored under "tongChengOpenId", not "openId". getFact and updateFact
        // use the same name, so a rename must change all three methods.
        OntologyUtils.addDataTypeObject(individual, "tongChengOpenId", travelAccount.openId);
        OntologyUtils.addDataTypeObject(individual, "auid", travelAccount.auid);
        OntologyUtils.addDataTypeObject(individual, "duid", travelAccount.duid);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        super.getFact(individual, dataObject);

        TravelAccount travelAccount = (TravelAccount) dataObject;
        // All three identifiers are read back as strings into the passed object.
        travelAccount.openId = OntologyUtils.getStringDataTypeObject(individual, "tongChengOpenId");
        travelAccount.auid = OntologyUtils.getStringDataTypeObject(individual, "auid");
        travelAccount.duid = OntologyUtils.getStringDataTypeObject(individual, "duid");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        super.updateFact(individual, dataObject);

        TravelAccount travelAccount = (TravelAccount) dataObject;
        // Rewrites the same three property names that addProperty created, keeping the
        // field-to-property pairing unchanged.
        OntologyUtils.updateDataTypeObject(individual, "tongChengOpenId", travelAccount.openId);
        OntologyUtils.updateDataTypeObject(individual, "auid", travelAccount.auid);
        OntologyUtils.updateDataTypeObject(individual, "duid", travelAccount.duid);
        return true;
    }
}
