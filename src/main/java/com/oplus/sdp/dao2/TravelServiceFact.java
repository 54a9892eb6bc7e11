/*
 * Stores travel service data on an ontology individual as two object-property lists, general
 * orders and scenic orders. It reads them back as lists and replaces them on update. Every fact
 * resolves to the same fixed individual, so all travel data shares one node.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.TravelServiceData;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class TravelServiceFact extends BaseFactDao {
    @Override // com.oplus.sdp.worker.BaseFactDao
    public final boolean addProperty(Individual individual, DataObject fact) {
        TravelServiceData travelFact = (TravelServiceData) fact;
        super.addProperty(individual, travelFact);
        OntologyUtils.addObjectTypeObject(individual, "hasOrder", travelFact.orders);
        OntologyUtils.addObjectTypeObject(individual, "hasScenicOrder", travelFact.scenicOrders);
        return true;
    }

    @Override // com.oplus.sdp.worker.BaseFactDao
    public final String fireStatisticsId() {
        return "travel_service_dao";
    }

    @Override // com.oplus.sdp.worker.BaseFactDao
    public final boolean getFact(Individual individual, DataObject fact) {
        TravelServiceData travelFact = (TravelServiceData) fact;
        super.getFact(individual, travelFact);
        // The lists are assigned exactly as the lookup returns them, with no null-to-empty
        // conversion, unlike the order lists in the data plan mapper.
        travelFact.orders = OntologyUtils.listObjectTypeObject(individual, "hasOrder");
        travelFact.scenicOrders = OntologyUtils.listObjectTypeObject(individual, "hasScenicOrder");
        return true;
    }

    @Override // com.oplus.sdp.worker.BaseFactDao
    public final Individual getIndividual(DataObject fact) {
        // The fact argument is ignored; the lookup always uses the fixed name
        // TourismServicesIndividual.
        return OntologyUtils.getIndividualByIndividualName("TourismServicesIndividual");
    }

    @Override // com.oplus.sdp.worker.BaseFactDao
    public final boolean updateFact(Individual individual, DataObject fact) {
        TravelServiceData travelFact = (TravelServiceData) fact;
        super.updateFact(individual, travelFact);
        OntologyUtils.updateObjectTypeObject(individual, "hasOrder", travelFact.orders);
        OntologyUtils.updateObjectTypeObject(individual, "hasScenicOrder", travelFact.scenicOrders);
        return true;
    }
}
