/*
 * Maps a service-instance fact to nine data properties on an ontology individual. They are the
 * major and minor numbers, minimum life time, maximum click and exposure counts, parameters,
 * expiration time stamp, provider and instance id. Each of the add, get and update overrides calls
 * the BaseFactDao version first and then walks the same nine properties in the same order. The
 * class is not final but its three overrides are, so a subclass can add members but cannot change
 * this mapping.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.bean.ServiceInstanceFact;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public class ServiceInstanceDao extends BaseFactDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        ServiceInstanceFact instanceFact = (ServiceInstanceFact) dataObject;
        super.addProperty(individual, instanceFact);
        OntologyUtils.addDataTypeObject(individual, "majorNum", instanceFact.majorNum);
        OntologyUtils.addDataTypeObject(individual, "minorNum", instanceFact.minorNum);
        OntologyUtils.addDataTypeObject(individual, "serviceMinLifeTime", instanceFact.serviceMinLifeTime);
        OntologyUtils.addDataTypeObject(individual, "serviceMaxClickTimes", instanceFact.serviceMaxClickTimes);
        OntologyUtils.addDataTypeObject(individual, "serviceMaxExposureTimes", instanceFact.serviceMaxExposureTimes);
        // The property name is params while the field is param; getFact and updateFact use the
        // same property name, so changing one without the others breaks the round trip.
        OntologyUtils.addDataTypeObject(individual, "params", instanceFact.param);
        OntologyUtils.addDataTypeObject(individual, "expirationTimeStamp", instanceFact.expirationTimeStamp);
        OntologyUtils.addDataTypeObject(individual, "serviceProvider", instanceFact.serviceProvider);
        OntologyUtils.addDataTypeObject(individual, "serviceInstanceId", instanceFact.serviceInstanceId);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        ServiceInstanceFact instanceFact = (ServiceInstanceFact) dataObject;
        super.getFact(individual, instanceFact);
        // majorNum is read as a string but minorNum as an int, so the two numbers are not stored
        // alike.
        instanceFact.majorNum = OntologyUtils.getStringDataTypeObject(individual, "majorNum");
        instanceFact.minorNum = OntologyUtils.getIntDataTypeObject(individual, "minorNum");
        instanceFact.serviceMinLifeTime = OntologyUtils.getIntDataTypeObject(individual, "serviceMinLifeTime");
        instanceFact.serviceMaxClickTimes = OntologyUtils.getIntDataTypeObject(individual, "serviceMaxClickTimes");
        instanceFact.serviceMaxExposureTimes = OntologyUtils.getIntDataTypeObject(individual, "serviceMaxExposureTimes");
        instanceFact.param = OntologyUtils.getStringDataTypeObject(individual, "params");
        // The expiration stamp is read as a long, while the life time and the two maximum counts
        // are read as ints.
        instanceFact.expirationTimeStamp = OntologyUtils.getLongDataTypeObject(individual, "expirationTimeStamp");
        instanceFact.serviceProvider = OntologyUtils.getStringDataTypeObject(individual, "serviceProvider");
        instanceFact.serviceInstanceId = OntologyUtils.getStringDataTypeObject(individual, "serviceInstanceId");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        ServiceInstanceFact instanceFact = (ServiceInstanceFact) dataObject;
        // Updates run in the same order as addProperty, with one call per property, so each
        // property is replaced on its own rather than as a group.
        super.updateFact(individual, instanceFact);
        OntologyUtils.updateDataTypeObject(individual, "majorNum", instanceFact.majorNum);
        OntologyUtils.updateDataTypeObject(individual, "minorNum", instanceFact.minorNum);
        OntologyUtils.updateDataTypeObject(individual, "serviceMinLifeTime", instanceFact.serviceMinLifeTime);
        OntologyUtils.updateDataTypeObject(individual, "serviceMaxClickTimes", instanceFact.serviceMaxClickTimes);
        OntologyUtils.updateDataTypeObject(individual, "serviceMaxExposureTimes", instanceFact.serviceMaxExposureTimes);
        OntologyUtils.updateDataTypeObject(individual, "params", instanceFact.param);
        OntologyUtils.updateDataTypeObject(individual, "expirationTimeStamp", instanceFact.expirationTimeStamp);
        OntologyUtils.updateDataTypeObject(individual, "serviceProvider", instanceFact.serviceProvider);
        OntologyUtils.updateDataTypeObject(individual, "serviceInstanceId", instanceFact.serviceInstanceId);
        return true;
    }
}
