/*
 * Maps a RideHailingOrderHolder to an ontology individual with four datatype properties: order
 * number, provider, state and timestamp. Every method calls the BaseFactDao step first and then
 * handles these four keys, and getIndividual delegates to the base lookup unchanged. Each order is
 * written to whatever individual the caller passes in, and RideHailingServiceDao links such
 * individuals through hasRideHailingOrder.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.model.RideHailingOrderHolder;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class ServiceOrderDao extends BaseFactDao {
    @Override
    public Individual getIndividual(final DataObject objWithData) {
        // Delegates without change, so individual lookup for orders is whatever BaseFactDao does.
        return super.getIndividual(objWithData);
    }

    @Override
    public boolean addProperty(final Individual individual, final DataObject objWithData) {
        final RideHailingOrderHolder dataObjWithRideHailingOrderHolder = (RideHailingOrderHolder) objWithData;
        super.addProperty(individual, objWithData);
        // orderNumber and serviceProvider are stored as strings, serviceState as an int and
        // timeStamp as a long, and getFact reads each key back with the getter of that type.
        OntologyUtils.addDataTypeObject(individual, "orderNumber", dataObjWithRideHailingOrderHolder.orderNumber);
        OntologyUtils.addDataTypeObject(individual, "serviceProvider", dataObjWithRideHailingOrderHolder.serviceProvider);
        OntologyUtils.addDataTypeObject(individual, "serviceState", dataObjWithRideHailingOrderHolder.serviceState);
        OntologyUtils.addDataTypeObject(individual, "timeStamp", dataObjWithRideHailingOrderHolder.timeStamp);
        return true;
    }

    @Override
    public boolean getFact(final Individual individual, final DataObject objWithData) {
        final RideHailingOrderHolder dataObjWithRideHailingOrderHolder = (RideHailingOrderHolder) objWithData;
        super.getFact(individual, objWithData);
        dataObjWithRideHailingOrderHolder.orderNumber = OntologyUtils.getStringDataTypeObject(individual, "orderNumber");
        dataObjWithRideHailingOrderHolder.serviceProvider = OntologyUtils.getStringDataTypeObject(individual, "serviceProvider");
        dataObjWithRideHailingOrderHolder.serviceState = OntologyUtils.getIntDataTypeObject(individual, "serviceState");
        // timeStamp is read as a long, so a value written with another numeric type would not map
        // back through this getter.
        dataObjWithRideHailingOrderHolder.timeStamp = OntologyUtils.getLongDataTypeObject(individual, "timeStamp");
        return true;
    }

    @Override
    public boolean updateFact(final Individual individual, final DataObject objWithData) {
        final RideHailingOrderHolder dataObjWithRideHailingOrderHolder = (RideHailingOrderHolder) objWithData;
        super.updateFact(individual, objWithData);
        // The update covers the same four keys as addProperty, so a property added elsewhere on
        // the individual is left untouched here.
        OntologyUtils.updateDataTypeObject(individual, "orderNumber", dataObjWithRideHailingOrderHolder.orderNumber);
        OntologyUtils.updateDataTypeObject(individual, "serviceProvider", dataObjWithRideHailingOrderHolder.serviceProvider);
        OntologyUtils.updateDataTypeObject(individual, "serviceState", dataObjWithRideHailingOrderHolder.serviceState);
        OntologyUtils.updateDataTypeObject(individual, "timeStamp", dataObjWithRideHailingOrderHolder.timeStamp);
        return true;
    }
}
