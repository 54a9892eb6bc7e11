package com.oplus.sdp.model;

import com.oplus.sdp.dao2.IntentStateDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that IntentStateDao writes to and reads from its ontology individual.
 */
public class IntentState extends DataObject {
    public String hasIntentParam;
    public Long intentCreateTime;
    public Integer intentFlag;
    public Long intentId;
    public String orderKey;
    public String policyName;
    public String serviceId;
    /** Intent name, instance id and instance name of the intent's card, as the time-intent builtin matches them. */
    public String intentName;
    public String instanceId;
    public String instanceName;
    /** Whether the intent has exited, so its scene should be left. */
    public boolean exited;

    @Override
    public BaseFactDao getDao() {
        return new IntentStateDao();
    }
}
