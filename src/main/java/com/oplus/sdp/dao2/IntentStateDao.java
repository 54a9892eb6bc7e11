/*
 * Writes an IntentState's seven fields to an ontology individual, reads them back, and updates
 * them in place. addProperty and updateFact both end by passing TAG and a message built from the
 * intent's string form to SceneUtils.queryMetisValue, once all properties are set. It extends
 * AbstractDao, not BaseFactDao, so the base steps it calls are AbstractDao's.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.IntentState;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

public final class IntentStateDao extends AbstractDao {
    /**
     * Passed as the first argument to SceneUtils.queryMetisValue in both write paths.
     */
    private static final String TAG = "IntentStateDao";

    @Override
    public boolean addProperty(final Individual individual, final DataObject objWithData) {
        final IntentState dataObjWithIntentInfo = (IntentState) objWithData;
        super.addProperty(individual, objWithData);
        // intentId and intentCreateTime are read back with the long getter, and intentFlag with
        // the int getter, so the stored values must stay in those numeric types.
        OntologyUtils.addDataTypeObject(individual, "intentId", dataObjWithIntentInfo.intentId);
        OntologyUtils.addDataTypeObject(individual, "serviceId", dataObjWithIntentInfo.serviceId);
        OntologyUtils.addDataTypeObject(individual, "policyName", dataObjWithIntentInfo.policyName);
        OntologyUtils.addDataTypeObject(individual, "hasIntentParam", dataObjWithIntentInfo.hasIntentParam);
        // intentFlag is passed as an Integer, matching getIntDataTypeObject in getFact.
        OntologyUtils.addDataTypeObject(individual, "intentFlag", Integer.valueOf(dataObjWithIntentInfo.intentFlag));
        OntologyUtils.addDataTypeObject(individual, "intentCreateTime", dataObjWithIntentInfo.intentCreateTime);
        OntologyUtils.addDataTypeObject(individual, "orderKey", dataObjWithIntentInfo.orderKey);
        // Runs after every property is added, so the message reflects the record as it was
        // written; the string is built from the intent's toString.
        SceneUtils.queryMetisValue(TAG, "rdf add intent:" + dataObjWithIntentInfo);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject objWithData) {
        IntentState dataObjWithIntentInfo = (IntentState) objWithData;
        super.getFact(individual, objWithData);
        dataObjWithIntentInfo.intentId = OntologyUtils.getLongDataTypeObject(individual, "intentId");
        dataObjWithIntentInfo.policyName = OntologyUtils.getStringDataTypeObject(individual, "policyName");
        dataObjWithIntentInfo.serviceId = OntologyUtils.getStringDataTypeObject(individual, "serviceId");
        dataObjWithIntentInfo.hasIntentParam = OntologyUtils.getStringDataTypeObject(individual, "hasIntentParam");
        dataObjWithIntentInfo.intentFlag = OntologyUtils.getIntDataTypeObject(individual, "intentFlag");
        dataObjWithIntentInfo.intentCreateTime = OntologyUtils.getLongDataTypeObject(individual, "intentCreateTime");
        dataObjWithIntentInfo.orderKey = OntologyUtils.getStringDataTypeObject(individual, "orderKey");
        return true;
    }

    @Override
    public boolean updateFact(final Individual individual, final DataObject objWithData) {
        final IntentState dataObjWithIntentInfo = (IntentState) objWithData;
        super.updateFact(individual, objWithData);
        OntologyUtils.updateDataTypeObject(individual, "intentId", dataObjWithIntentInfo.intentId);
        OntologyUtils.updateDataTypeObject(individual, "serviceId", dataObjWithIntentInfo.serviceId);
        OntologyUtils.updateDataTypeObject(individual, "policyName", dataObjWithIntentInfo.policyName);
        OntologyUtils.updateDataTypeObject(individual, "hasIntentParam", dataObjWithIntentInfo.hasIntentParam);
        OntologyUtils.updateDataTypeObject(individual, "intentFlag", Integer.valueOf(dataObjWithIntentInfo.intentFlag));
        OntologyUtils.updateDataTypeObject(individual, "intentCreateTime", dataObjWithIntentInfo.intentCreateTime);
        OntologyUtils.updateDataTypeObject(individual, "orderKey", dataObjWithIntentInfo.orderKey);
        // Same call as in addProperty, with a different message prefix so the two write paths can
        // be told apart.
        SceneUtils.queryMetisValue(TAG, "rdf update intent" + dataObjWithIntentInfo);
        return true;
    }
}
