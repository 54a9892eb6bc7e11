/*
 * Maps express-order facts to and from ontology individuals through OntologyUtils, with one
 * property name per field. listExpressOrders fetches the individuals of the class named
 * ExpressOrder and fills a fresh ExpressOrderFact for each one by calling getFact. The add, get
 * and update overrides each call the BaseFactDao version first. They then handle the order number,
 * express parameter, order state, time stamp and the coordinates object link, so the property
 * names must stay the same across all three methods.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.bean.CoordinatesFact;
import com.oplus.sdp.bean.ExpressOrderFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExpressOrderDao extends BaseFactDao {
    /**
     * Returns an empty list, never null, when the lookup yields null or no individuals; the list
     * order follows the iterator of the returned list.
     */
    public final ArrayList<ExpressOrderFact> listExpressOrders() {
        ArrayList<ExpressOrderFact> arrayList = new ArrayList<>();
        List ListIndividualWithClassName = OntologyUtils.ListIndividualWithClassName("ExpressOrder");
        if (ListIndividualWithClassName != null && ListIndividualWithClassName.size() > 0) {
            Iterator it = ListIndividualWithClassName.iterator();
            while (it.hasNext()) {
                ExpressOrderFact orderFact = new ExpressOrderFact();
                // The raw list is cast element by element, so an entry that is not an Individual
                // throws ClassCastException here and no list is returned.
                getFact((Individual) it.next(), orderFact);
                arrayList.add(orderFact);
            }
        }
        return arrayList;
    }

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        ExpressOrderFact orderFact = (ExpressOrderFact) dataObject;
        super.addProperty(individual, dataObject);
        OntologyUtils.addDataTypeObject(individual, "orderNumber", orderFact.orderNumber);
        OntologyUtils.addDataTypeObject(individual, "hasExpressParam", orderFact.expressParam);
        OntologyUtils.addDataTypeObject(individual, "orderState", orderFact.orderState);
        OntologyUtils.addDataTypeObject(individual, "timeStamp", orderFact.timeStamp);
        // Coordinates are stored as an object link, not a data value, and getFact casts the linked
        // object back to CoordinatesFact, so both sides must agree on that type.
        OntologyUtils.addObjectTypeObject(individual, "hasCoordinates", orderFact.coordinates);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        ExpressOrderFact orderFact = (ExpressOrderFact) dataObject;
        super.getFact(individual, orderFact);
        orderFact.orderNumber = OntologyUtils.getStringDataTypeObject(individual, "orderNumber");
        orderFact.expressParam = OntologyUtils.getStringDataTypeObject(individual, "hasExpressParam");
        orderFact.orderState = OntologyUtils.getIntDataTypeObject(individual, "orderState");
        orderFact.timeStamp = OntologyUtils.getLongDataTypeObject(individual, "timeStamp");
        orderFact.coordinates = (CoordinatesFact) OntologyUtils.getObjectTypeObject(individual, "hasCoordinates");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        ExpressOrderFact orderFact = (ExpressOrderFact) dataObject;
        super.updateFact(individual, orderFact);
        OntologyUtils.updateDataTypeObject(individual, "orderNumber", orderFact.orderNumber);
        OntologyUtils.updateDataTypeObject(individual, "hasExpressParam", orderFact.expressParam);
        OntologyUtils.updateDataTypeObject(individual, "orderState", orderFact.orderState);
        OntologyUtils.updateDataTypeObject(individual, "timeStamp", orderFact.timeStamp);
        OntologyUtils.updateObjectTypeObject(individual, "hasCoordinates", orderFact.coordinates);
        return true;
    }
}
