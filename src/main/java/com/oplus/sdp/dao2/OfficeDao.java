/*
 * Binds office facts to one fixed individual named OfficeIndividual and stores nothing beyond what
 * DefaultDao handles.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.bean.OfficeFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class OfficeDao extends DefaultDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // The cast only checks that an OfficeFact was passed; no office-specific property is
        // written.
        OfficeFact officeFact = (OfficeFact) dataObject;
        super.addProperty(individual, officeFact);
        return true;
    }

    @Override
    public final Individual createFact(String str, DataObject dataObject) {
        // The given name is discarded, and every created office fact uses the name
        // OfficeIndividual, which getIndividual also returns.
        return super.createFact("OfficeIndividual", dataObject);
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        super.getFact(individual, (OfficeFact) dataObject);
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject dataObject) {
        return OntologyUtils.getIndividualByIndividualName("OfficeIndividual");
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        super.updateFact(individual, (OfficeFact) dataObject);
        return true;
    }
}
