/*
 * Keeps ride-hailing service state on one ontology individual looked up by name when the DAO is
 * constructed. createFact and getIndividual return that cached individual instead of making a new
 * one per record. Besides four datatype properties, the individual links to its orders through the
 * object property hasRideHailingOrder, which getFact and getRideHailingOrders read back as a list
 * of DataObjects.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.model.RideHailingService;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.List;

public final class RideHailingServiceDao extends BaseFactDao {
    /**
     * Resolved once per DAO instance, when it is constructed. If the individual does not exist yet
     * at that moment, the field keeps whatever the lookup returned and is not retried later.
     */
    public Individual individual = OntologyUtils.getIndividualByIndividualName("RideHailingServicesIndividual");

    @Override
    public Individual createFact(String tag, DataObject dataObject) {
        addProperty(this.individual, dataObject);
        return this.individual;
    }

    @Override
    public Individual getIndividual(final DataObject objWithData) {
        return this.individual;
    }

    public List<DataObject> getRideHailingOrders() {
        // The field is copied to a local, and null is checked on that copy. With no cached
        // individual the result is a new empty list, never null.
        Individual individual = this.individual;
        if (individual != null) {
            return OntologyUtils.listObjectTypeObject(individual, "hasRideHailingOrder");
        }
        return new ArrayList<>();
    }

    @Override
    public boolean addProperty(final Individual individual, final DataObject objWithData) {
        final RideHailingService dataObjWithRideHailingService = (RideHailingService) objWithData;
        super.addProperty(individual, objWithData);
        OntologyUtils.addDataTypeObject(individual, "waitingList", dataObjWithRideHailingService.waitingList);
        OntologyUtils.addDataTypeObject(individual, "waitingDuration", dataObjWithRideHailingService.waitingDuration);
        OntologyUtils.addDataTypeObject(individual, "serviceProvider", dataObjWithRideHailingService.serviceProvider);
        OntologyUtils.addDataTypeObject(individual, "trafficCondition", dataObjWithRideHailingService.trafficCondition);
        // Stores the order list as links through an object property rather than as a data value,
        // so getFact reads it back with listObjectTypeObject.
        OntologyUtils.addObjectTypeObject(individual, "hasRideHailingOrder", dataObjWithRideHailingService.rideHailingOrders);
        return true;
    }

    @Override
    public boolean getFact(final Individual individual, final DataObject objWithData) {
        final RideHailingService dataObjWithRideHailingService = (RideHailingService) objWithData;
        super.getFact(individual, objWithData);
        dataObjWithRideHailingService.waitingList = OntologyUtils.getIntDataTypeObject(individual, "waitingList");
        dataObjWithRideHailingService.waitingDuration = OntologyUtils.getLongDataTypeObject(individual, "waitingDuration");
        dataObjWithRideHailingService.serviceProvider = OntologyUtils.getStringDataTypeObject(individual, "serviceProvider");
        // waitingList and trafficCondition are read as ints and waitingDuration as a long,
        // matching the types written in addProperty.
        dataObjWithRideHailingService.trafficCondition = OntologyUtils.getIntDataTypeObject(individual, "trafficCondition");
        dataObjWithRideHailingService.rideHailingOrders = OntologyUtils.listObjectTypeObject(individual, "hasRideHailingOrder");
        return true;
    }

    @Override
    public boolean updateFact(final Individual individual, final DataObject objWithData) {
        final RideHailingService dataObjWithRideHailingService = (RideHailingService) objWithData;
        super.updateFact(individual, objWithData);
        OntologyUtils.updateDataTypeObject(individual, "waitingList", dataObjWithRideHailingService.waitingList);
        OntologyUtils.updateDataTypeObject(individual, "waitingDuration", dataObjWithRideHailingService.waitingDuration);
        OntologyUtils.updateDataTypeObject(individual, "serviceProvider", dataObjWithRideHailingService.serviceProvider);
        OntologyUtils.updateDataTypeObject(individual, "trafficCondition", dataObjWithRideHailingService.trafficCondition);
        // The order links are updated through updateObjectTypeObject, the object-property
        // counterpart of updateDataTypeObject.
        OntologyUtils.updateObjectTypeObject(individual, "hasRideHailingOrder", dataObjWithRideHailingService.rideHailingOrders);
        return true;
    }

    @Override
    public String fireStatisticsId() {
        // Fixed key under which this DAO's activity is counted.
        return "ride_hailing_service_dao";
    }
}
