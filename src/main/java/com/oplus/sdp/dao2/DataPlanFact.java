/*
 * Maps a data plan info object to and from properties of an ontology individual: addProperty
 * writes them, getFact reads them back into the object, and updateFact replaces them. Each method
 * first delegates to the base DAO, then handles the country codes, the enabled and not-enabled
 * order lists, the recommended plan, the free-event flag and a plan event. All three methods must
 * use the same property names, or a value written by one is not found by another.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.DataPlanEvent;
import com.oplus.sdp.model.DataPlanInfo;
import com.oplus.sdp.model.DataPlanOrder;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DataPlanFact extends BaseFactDao {
    /**
     * Reads a list-valued object property and returns its elements cast to DataPlanOrder. If the
     * lookup gives a null list, it returns an empty list instead of null, so callers can iterate
     * without checks.
     */
    public static ArrayList getOrderList(String propertyName, Individual individual) {
        ArrayList orderList = new ArrayList();
        List objectList = OntologyUtils.listObjectTypeObject(individual, propertyName);
        if (objectList == null) {
            return orderList;
        }
        Iterator<DataObject> it = objectList.iterator();
        while (it.hasNext()) {
            DataObject next = it.next();
            // Any element that is not a DataPlanOrder throws ClassCastException here, so this
            // property must hold only order objects.
            orderList.add((DataPlanOrder) next);
        }
        return orderList;
    }

    @Override // com.oplus.sdp.worker.BaseFactDao
    public final boolean addProperty(Individual individual, DataObject fact) {
        // Because of the cast, callers must pass a DataPlanInfo. The base class runs first, so its
        // shared properties are set before the plan-specific ones.
        DataPlanInfo dataPlanFact = (DataPlanInfo) fact;
        super.addProperty(individual, fact);
        OntologyUtils.addDataTypeObject(individual, "countryCode", dataPlanFact.countryCode);
        OntologyUtils.addDataTypeObject(individual, "outboundCountryCode", dataPlanFact.outboundCountryCode);
        OntologyUtils.addObjectTypeObject(individual, "hasEnabledOrder", dataPlanFact.enabledOrders);
        OntologyUtils.addObjectTypeObject(individual, "hasNotEnabledOrder", dataPlanFact.notEnabledOrders);
        OntologyUtils.addDataTypeObject(individual, "hasRecommendDataPlan", dataPlanFact.recommendDataPlan);
        OntologyUtils.addDataTypeObject(individual, "hasFreeDataPlanEvent", dataPlanFact.freeDataPlanEvent);
        OntologyUtils.addObjectTypeObject(individual, "hasDataPlanEvent", dataPlanFact.dataPlanEvent);
        return true;
    }

    @Override // com.oplus.sdp.worker.BaseFactDao
    public final boolean getFact(Individual individual, DataObject fact) {
        DataPlanInfo dataPlanFact = (DataPlanInfo) fact;
        super.getFact(individual, dataPlanFact);
        dataPlanFact.countryCode = OntologyUtils.getStringDataTypeObject(individual, "countryCode");
        dataPlanFact.outboundCountryCode = OntologyUtils.getStringDataTypeObject(individual, "outboundCountryCode");
        // Both order lists go through getOrderList, so they come back as non-null lists even when
        // the lookup returns null.
        dataPlanFact.enabledOrders = getOrderList("hasEnabledOrder", individual);
        dataPlanFact.notEnabledOrders = getOrderList("hasNotEnabledOrder", individual);
        dataPlanFact.recommendDataPlan = OntologyUtils.getStringDataTypeObject(individual, "hasRecommendDataPlan");
        dataPlanFact.freeDataPlanEvent = OntologyUtils.getBooleanDataTypeObject(individual, "hasFreeDataPlanEvent");
        // The plan event is read back as one object and cast. This mirrors the single value that
        // addProperty passes to addObjectTypeObject.
        dataPlanFact.dataPlanEvent = (DataPlanEvent) OntologyUtils.getObjectTypeObject(individual, "hasDataPlanEvent");
        return true;
    }

    @Override // com.oplus.sdp.worker.BaseFactDao
    public final boolean updateFact(Individual individual, DataObject fact) {
        DataPlanInfo dataPlanFact = (DataPlanInfo) fact;
        super.updateFact(individual, dataPlanFact);
        OntologyUtils.updateDataTypeObject(individual, "countryCode", dataPlanFact.countryCode);
        OntologyUtils.updateDataTypeObject(individual, "outboundCountryCode", dataPlanFact.outboundCountryCode);
        OntologyUtils.updateObjectTypeObject(individual, "hasEnabledOrder", dataPlanFact.enabledOrders);
        OntologyUtils.updateObjectTypeObject(individual, "hasNotEnabledOrder", dataPlanFact.notEnabledOrders);
        OntologyUtils.updateDataTypeObject(individual, "hasRecommendDataPlan", dataPlanFact.recommendDataPlan);
        OntologyUtils.updateDataTypeObject(individual, "hasFreeDataPlanEvent", dataPlanFact.freeDataPlanEvent);
        OntologyUtils.updateObjectTypeObject(individual, "hasDataPlanEvent", dataPlanFact.dataPlanEvent);
        return true;
    }
}
