package com.oplus.sdp.model;

import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * A fact holding one value and the time (epoch milliseconds) it was observed, such as a battery
 * level or a connection state.
 */
public class TimedValue<V> extends DataObject {

    public V value;

    public Long timestamp;

    public TimedValue() {
    }

    public TimedValue(V value, Long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public BaseFactDao getDao() {
        return new TimedValueDao();
    }

    /**
     * Stores the value under "hasValue" and the time under "hasTimestamp".
     */
    public static final class TimedValueDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            TimedValue timedValue = (TimedValue) fact;
            OntologyUtils.addDataTypeObject(individual, "hasValue", timedValue.value);
            OntologyUtils.addDataTypeObject(individual, "hasTimestamp", timedValue.timestamp);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            TimedValue timedValue = (TimedValue) fact;
            timedValue.value = OntologyUtils.getObjectDataTypeObject(individual, "hasValue");
            timedValue.timestamp = OntologyUtils.getLongDataTypeObject(individual, "hasTimestamp");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            TimedValue timedValue = (TimedValue) fact;
            OntologyUtils.updateDataTypeObject(individual, "hasValue", timedValue.value);
            OntologyUtils.updateDataTypeObject(individual, "hasTimestamp", timedValue.timestamp);
            return true;
        }
    }
}
