package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.EventDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that EventDao writes to and reads from its ontology individual.
 */
public class EventFact extends DataObject {
    public Integer eventId;
    public Integer eventType;
    public String instanceId;
    public String pkgName;
    public Boolean slaveModelUse;
    public TimeStamp time;
    public String title;

    @Override
    public BaseFactDao getDao() {
        return new EventDao();
    }
}
