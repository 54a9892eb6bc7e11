/*
 * Attaches a search start time, end time and search state to the fixed individual named
 * OnetApplication, on top of the properties ApplicationDao handles. Both createFact and
 * getIndividual resolve that name. The add, get and update overrides use the same three property
 * names, storing the times as long values and the state as an int.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.bean.OnetFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class OnetDao extends ApplicationDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        super.addProperty(individual, dataObject);
        OnetFact onetFact = (OnetFact) dataObject;
        OntologyUtils.addDataTypeObject(individual, "onetStartSearchTime", onetFact.onetStartSearchTime);
        OntologyUtils.addDataTypeObject(individual, "onetEndSearchTime", onetFact.onetEndSearchTime);
        OntologyUtils.addDataTypeObject(individual, "onetSearchState", onetFact.onetSearchState);
        return true;
    }

    @Override
    public final Individual createFact(String str, DataObject dataObject) {
        // Creates nothing: the name and fact are ignored and the existing OnetApplication
        // individual is returned, so the result is whatever the lookup yields for that name.
        return OntologyUtils.getIndividualByIndividualName("OnetApplication");
    }

    @Override
    public final String fireStatisticsId() {
        // Fixed identifier handed to the inherited statistics hook.
        return "onet_dao";
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        super.getFact(individual, dataObject);
        OnetFact onetFact = (OnetFact) dataObject;
        onetFact.onetStartSearchTime = OntologyUtils.getLongDataTypeObject(individual, "onetStartSearchTime");
        onetFact.onetEndSearchTime = OntologyUtils.getLongDataTypeObject(individual, "onetEndSearchTime");
        onetFact.onetSearchState = OntologyUtils.getIntDataTypeObject(individual, "onetSearchState");
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject dataObject) {
        return OntologyUtils.getIndividualByIndividualName("OnetApplication");
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        super.updateFact(individual, dataObject);
        OnetFact onetFact = (OnetFact) dataObject;
        OntologyUtils.updateDataTypeObject(individual, "onetStartSearchTime", onetFact.onetStartSearchTime);
        OntologyUtils.updateDataTypeObject(individual, "onetEndSearchTime", onetFact.onetEndSearchTime);
        OntologyUtils.updateDataTypeObject(individual, "onetSearchState", onetFact.onetSearchState);
        return true;
    }
}
