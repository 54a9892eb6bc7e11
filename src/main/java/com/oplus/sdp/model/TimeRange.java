package com.oplus.sdp.model;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.worker.ValueType;

import org.apache.jena.ontology.Individual;

/**
 * A span of time held as the object of another fact's property. Both ends are given as text and
 * stored under valueType, for example epoch milliseconds as LONG.
 */
public class TimeRange extends DataObject {

    public String startTime;

    public String endTime;

    public ValueType valueType;

    @Override
    public BaseFactDao getDao() {
        return new TimeRangeDao();
    }

    @Override
    public String toString() {
        return "TimeRange(startTime=" + startTime + ", endTime=" + endTime + ", valueType=" + valueType + ')';
    }

    public static final class TimeRangeDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            TimeRange range = (TimeRange) fact;
            super.addProperty(individual, fact);
            OntologyUtils.updateDataTypeObjectOfTime(individual, "startTime", range.startTime, range.valueType);
            OntologyUtils.updateDataTypeObjectOfTime(individual, "endTime", range.endTime, range.valueType);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            TimeRange range = (TimeRange) fact;
            super.getFact(individual, fact);
            range.startTime = OntologyUtils.getStringDataTypeObject(individual, "startTime");
            range.endTime = OntologyUtils.getStringDataTypeObject(individual, "endTime");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            TimeRange range = (TimeRange) fact;
            super.updateFact(individual, fact);
            OntologyUtils.updateDataTypeObjectOfTime(individual, "startTime", range.startTime, range.valueType);
            OntologyUtils.updateDataTypeObjectOfTime(individual, "endTime", range.endTime, range.valueType);
            return true;
        }
    }
}
