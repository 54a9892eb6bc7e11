/*
 * Maps the hasValue, slaveModelUse and params fields of a SlaveModelInfo to data properties of the
 * same names on a given individual. addProperty and updateFact run the base-class step first and
 * then write all three fields. getFact runs the base-class step first as well and then reads the
 * three fields back. Each method casts dataObject to SlaveModelInfo and always returns true,
 * whatever the base call returns.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.SlaveModelInfo;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * Defines the {@link SlaveModelDao}
 */
public final class SlaveModelDao<T> extends BaseFactDao {
    @Override
    public boolean addProperty(Individual individual, DataObject dataObject) {
        SlaveModelInfo slaveModel = (SlaveModelInfo) dataObject;
        super.addProperty(individual, dataObject);

        OntologyUtils.addDataTypeObject(individual, "hasValue", slaveModel.hasValue);
        OntologyUtils.addDataTypeObject(individual, "slaveModelUse", Boolean.valueOf(slaveModel.slaveModelUse));
        OntologyUtils.addDataTypeObject(individual, "params", slaveModel.params);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject dataObject) {
        SlaveModelInfo slaveModel = (SlaveModelInfo) dataObject;
        super.getFact(individual, slaveModel);

        // hasValue is read back as an untyped object, while params comes back as a string and
        // slaveModelUse as a boolean.
        slaveModel.hasValue = OntologyUtils.getObjectDataTypeObject(individual, "hasValue");
        slaveModel.slaveModelUse = OntologyUtils.getBooleanDataTypeObject(individual, "slaveModelUse");
        slaveModel.params = OntologyUtils.getStringDataTypeObject(individual, "params");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject dataObject) {
        SlaveModelInfo slaveModel = (SlaveModelInfo) dataObject;
        super.updateFact(individual, slaveModel);

        OntologyUtils.updateDataTypeObject(individual, "hasValue", slaveModel.hasValue);
        OntologyUtils.updateDataTypeObject(individual, "slaveModelUse", Boolean.valueOf(slaveModel.slaveModelUse));
        OntologyUtils.updateDataTypeObject(individual, "params", slaveModel.params);
        return true;
    }

}
