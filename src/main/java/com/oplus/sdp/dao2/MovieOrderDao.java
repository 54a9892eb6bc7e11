/*
 * Persists a KeyedReference as a movie order on an ontology individual: five string data
 * properties naming the service and launcher, an integer order state, and a hasTime object
 * property holding a TimeSpan. addProperty writes them after the superclass step, getFact reads
 * them back into the given object, and updateFact rewrites them; all three return true.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.entity.KeyedReference;
import com.oplus.sdp.fact.TimeSpan;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class MovieOrderDao extends BaseFactDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // Casting before super.addProperty means a wrong type fails with ClassCastException before
        // any inherited property is written.
        KeyedReference keyedReference = (KeyedReference) dataObject;
        super.addProperty(individual, keyedReference);
        OntologyUtils.addDataTypeObject(individual, "serviceInstanceId", keyedReference.serviceInstanceId);
        OntologyUtils.addDataTypeObject(individual, "serviceId", keyedReference.serviceId);
        OntologyUtils.addDataTypeObject(individual, "serviceProvider", keyedReference.serviceProvider);
        OntologyUtils.addDataTypeObject(individual, "launcher", keyedReference.launcher);
        OntologyUtils.addDataTypeObject(individual, "fluidCloud", keyedReference.fluidCloud);
        // orderState is an int field, so it is boxed with Integer.valueOf before being passed as a
        // value object; updateFact does the same, so add and update store the same type.
        OntologyUtils.addDataTypeObject(individual, "orderState", Integer.valueOf(keyedReference.orderState));
        OntologyUtils.addObjectTypeObject(individual, "hasTime", keyedReference.time);
        return true;
    }

    @Override
    public final String fireStatisticsId() {
        // Statistics tag for this DAO, distinct from movie_service_dao used by the services
        // container.
        return "movie_order_dao";
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        KeyedReference keyedReference = (KeyedReference) dataObject;
        super.getFact(individual, keyedReference);
        keyedReference.serviceInstanceId = OntologyUtils.getStringDataTypeObject(individual, "serviceInstanceId");
        keyedReference.serviceId = OntologyUtils.getStringDataTypeObject(individual, "serviceId");
        keyedReference.serviceProvider = OntologyUtils.getStringDataTypeObject(individual, "serviceProvider");
        keyedReference.launcher = OntologyUtils.getStringDataTypeObject(individual, "launcher");
        keyedReference.fluidCloud = OntologyUtils.getStringDataTypeObject(individual, "fluidCloud");
        keyedReference.orderState = OntologyUtils.getIntDataTypeObject(individual, "orderState");
        // hasTime must hold a TimeSpan; any other stored object makes this cast throw
        // ClassCastException.
        keyedReference.time = (TimeSpan) OntologyUtils.getObjectTypeObject(individual, "hasTime");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        KeyedReference keyedReference = (KeyedReference) dataObject;
        super.updateFact(individual, keyedReference);
        OntologyUtils.updateDataTypeObject(individual, "serviceInstanceId", keyedReference.serviceInstanceId);
        OntologyUtils.updateDataTypeObject(individual, "serviceId", keyedReference.serviceId);
        OntologyUtils.updateDataTypeObject(individual, "serviceProvider", keyedReference.serviceProvider);
        OntologyUtils.updateDataTypeObject(individual, "launcher", keyedReference.launcher);
        OntologyUtils.updateDataTypeObject(individual, "fluidCloud", keyedReference.fluidCloud);
        OntologyUtils.updateDataTypeObject(individual, "orderState", Integer.valueOf(keyedReference.orderState));
        OntologyUtils.updateObjectTypeObject(individual, "hasTime", keyedReference.time);
        return true;
    }
}
