/*
 * Maps a service-info fact onto an ontology individual as four data properties: major number,
 * minor number, parameters and service provider. Add, read and update each cast the fact to
 * ServiceInfoFact and run BaseFactDao's version first. They then handle these fields under the
 * same names.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.ServiceInfoFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class ServiceInfoDao extends BaseFactDao {
    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        ServiceInfoFact serviceInfoFact = (ServiceInfoFact) fact;
        super.addProperty(individual, fact);
        OntologyUtils.addDataTypeObject(individual, "majorNum", serviceInfoFact.majorNum);
        OntologyUtils.addDataTypeObject(individual, "minorNum", serviceInfoFact.minorNum);
        // The Java field param is stored under the property name params, and the read and update
        // paths use the same mapping.
        OntologyUtils.addDataTypeObject(individual, "params", serviceInfoFact.param);
        OntologyUtils.addDataTypeObject(individual, "serviceProvider", serviceInfoFact.serviceProvider);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        ServiceInfoFact serviceInfoFact = (ServiceInfoFact) fact;
        super.getFact(individual, fact);
        // majorNum is read as a string while minorNum is read as an int, so the values stored by
        // add and update must have those types.
        serviceInfoFact.majorNum = OntologyUtils.getStringDataTypeObject(individual, "majorNum");
        serviceInfoFact.minorNum = OntologyUtils.getIntDataTypeObject(individual, "minorNum");
        serviceInfoFact.param = OntologyUtils.getStringDataTypeObject(individual, "params");
        serviceInfoFact.serviceProvider = OntologyUtils.getStringDataTypeObject(individual, "serviceProvider");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        ServiceInfoFact serviceInfoFact = (ServiceInfoFact) fact;
        super.updateFact(individual, fact);
        // All four properties are overwritten from the fact after BaseFactDao has updated its own.
        OntologyUtils.updateDataTypeObject(individual, "majorNum", serviceInfoFact.majorNum);
        OntologyUtils.updateDataTypeObject(individual, "minorNum", serviceInfoFact.minorNum);
        OntologyUtils.updateDataTypeObject(individual, "params", serviceInfoFact.param);
        OntologyUtils.updateDataTypeObject(individual, "serviceProvider", serviceInfoFact.serviceProvider);
        return true;
    }
}
