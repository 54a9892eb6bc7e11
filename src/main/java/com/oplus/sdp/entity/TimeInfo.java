package com.oplus.sdp.entity;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.worker.ValueType;

import org.apache.jena.ontology.Individual;

/**
 * A point in time held as the object of another fact's property: its value as text, stored under
 * type (for example epoch milliseconds as LONG; kept as "timeFormat" so it reads back), with the
 * time zone and the text format it was given in when known.
 */
public class TimeInfo extends DataObject {
    public String value;
    public ValueType type;
    public String timeZone;
    public String format;

    public TimeInfo() {
    }

    public TimeInfo(String value, ValueType type, String timeZone, String format) {
        this.value = value;
        this.type = type;
        this.timeZone = timeZone;
        this.format = format;
    }

    @Override
    public BaseFactDao getDao() {
        return new TimeInfoDao();
    }

    @Override
    public String toString() {
        return "TimeInfo(value=" + value + ", type=" + type + ")";
    }

    public static final class TimeInfoDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            TimeInfo time = (TimeInfo) fact;
            super.addProperty(individual, fact);
            OntologyUtils.updateDataTypeObjectOfTime(individual, "value", time.value, time.type);
            OntologyUtils.addDataTypeObject(individual, "timeFormat", time.type == null ? null : time.type.name());
            OntologyUtils.addDataTypeObject(individual, "timeZone", time.timeZone);
            OntologyUtils.addDataTypeObject(individual, "format", time.format);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            TimeInfo time = (TimeInfo) fact;
            super.getFact(individual, fact);
            time.value = OntologyUtils.getStringDataTypeObject(individual, "value");
            String timeFormat = OntologyUtils.getStringDataTypeObject(individual, "timeFormat");
            time.type = timeFormat == null ? null : ValueType.valueOf(timeFormat);
            time.timeZone = OntologyUtils.getStringDataTypeObject(individual, "timeZone");
            time.format = OntologyUtils.getStringDataTypeObject(individual, "format");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            TimeInfo time = (TimeInfo) fact;
            super.updateFact(individual, fact);
            OntologyUtils.updateDataTypeObjectOfTime(individual, "value", time.value, time.type);
            OntologyUtils.updateDataTypeObject(individual, "timeFormat", time.type == null ? null : time.type.name());
            OntologyUtils.updateDataTypeObject(individual, "timeZone", time.timeZone);
            OntologyUtils.updateDataTypeObject(individual, "format", time.format);
            return true;
        }
    }
}
