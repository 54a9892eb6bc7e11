package com.oplus.sdp.model;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * One ODin user-profile label (its key id and value id) as DeepThinker reports it; linked to the
 * user under "hasODinLabel".
 */
public class UserLabelItem extends DataObject {

    public String keyId;

    public int valueId;

    @Override
    public BaseFactDao getDao() {
        return new UserLabelItemDao();
    }

    public static final class UserLabelItemDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            UserLabelItem item = (UserLabelItem) fact;
            if (item.keyId != null) {
                OntologyUtils.addDataTypeObject(individual, "keyId", item.keyId);
            }
            OntologyUtils.addDataTypeObject(individual, "valueId", item.valueId);
            return true;
        }
    }
}
