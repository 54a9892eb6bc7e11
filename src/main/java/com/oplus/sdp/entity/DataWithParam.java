package com.oplus.sdp.entity;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * A value of some kind, told apart by type, kept as an object property of another fact; for
 * example one recommendation list per request type under "hasRecommendData".
 */
public class DataWithParam<T> extends DataObject {
    public int type;
    public T data;

    @Override
    public BaseFactDao getDao() {
        return new Dao();
    }

    /**
     * Maps type and data to the "type" and "data" properties of the individual.
     */
    public static final class Dao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            DataWithParam<?> value = (DataWithParam<?>) fact;
            super.addProperty(individual, fact);
            OntologyUtils.addDataTypeObject(individual, "type", value.type);
            OntologyUtils.addDataTypeObject(individual, "data", value.data);
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean getFact(Individual individual, DataObject fact) {
            DataWithParam<Object> value = (DataWithParam<Object>) fact;
            super.getFact(individual, fact);
            Integer type = OntologyUtils.getIntDataTypeObject(individual, "type");
            value.type = type == null ? 0 : type;
            value.data = OntologyUtils.getObjectDataTypeObject(individual, "data");
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            DataWithParam<?> value = (DataWithParam<?>) fact;
            super.updateFact(individual, fact);
            OntologyUtils.updateDataTypeObject(individual, "type", value.type);
            OntologyUtils.updateDataTypeObject(individual, "data", value.data);
            return true;
        }
    }
}
