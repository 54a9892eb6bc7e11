package com.oplus.sdp.model;

import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * The mobile data used this month and last month, as the traffic manager reports it; linked to
 * the host device under "hasDataUsage".
 */
public class DataUsage extends DataObject {

    public int curDataUsage;

    public int lastMonthDataUsage;

    @Override
    public BaseFactDao getDao() {
        return new DataUsageDao();
    }

    public static final class DataUsageDao extends BaseFactDao {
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
}
