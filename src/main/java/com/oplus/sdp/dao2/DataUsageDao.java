package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.DataUsage;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * Writes and reads a DataUsage fact as the properties of its individual.
 */
public class DataUsageDao extends BaseFactDao {
    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        DataUsage usage = (DataUsage) fact;
        OntologyUtils.addDataTypeObject(individual, "curDataUsage", usage.curDataUsage);
        OntologyUtils.addDataTypeObject(individual, "lastMonthDataUsage", usage.lastMonthDataUsage);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        DataUsage usage = (DataUsage) fact;
        Integer cur = OntologyUtils.getIntDataTypeObject(individual, "curDataUsage");
        Integer last = OntologyUtils.getIntDataTypeObject(individual, "lastMonthDataUsage");
        usage.curDataUsage = cur != null ? cur : 0;
        usage.lastMonthDataUsage = last != null ? last : 0;
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        DataUsage usage = (DataUsage) fact;
        OntologyUtils.updateDataTypeObject(individual, "curDataUsage", usage.curDataUsage);
        OntologyUtils.updateDataTypeObject(individual, "lastMonthDataUsage", usage.lastMonthDataUsage);
        return true;
    }
}
