package com.oplus.sdp.bean;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.entity.TimeInfo;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * A live stream the user follows in Douyin, held as the object of the app fact's hasFollowedLive
 * or hasEvent: its live id, the reminder message, when it begins, and its type (1 from a
 * subscription list, 2 from a broadcast start).
 */
public class LiveFollowRecord extends DataObject {
    public String liveId;
    public String message;
    public Integer type;
    public TimeInfo beginTime;

    @Override
    public BaseFactDao getDao() {
        return new LiveFollowRecordDao();
    }

    @Override
    public String getKey() {
        return liveId;
    }

    public static final class LiveFollowRecordDao extends BaseFactDao {
        @Override
        public boolean addProperty(Individual individual, DataObject fact) {
            LiveFollowRecord record = (LiveFollowRecord) fact;
            super.addProperty(individual, fact);
            OntologyUtils.addDataTypeObject(individual, "liveId", record.liveId);
            OntologyUtils.addDataTypeObject(individual, "message", record.message);
            OntologyUtils.addDataTypeObject(individual, "type", record.type);
            OntologyUtils.addObjectTypeObject(individual, "hasTime", record.beginTime);
            return true;
        }

        @Override
        public boolean getFact(Individual individual, DataObject fact) {
            LiveFollowRecord record = (LiveFollowRecord) fact;
            super.getFact(individual, fact);
            record.liveId = OntologyUtils.getStringDataTypeObject(individual, "liveId");
            record.message = OntologyUtils.getStringDataTypeObject(individual, "message");
            record.type = OntologyUtils.getIntDataTypeObject(individual, "type");
            DataObject time = OntologyUtils.getObjectTypeObject(individual, "hasTime");
            record.beginTime = time instanceof TimeInfo ? (TimeInfo) time : null;
            return true;
        }

        @Override
        public boolean updateFact(Individual individual, DataObject fact) {
            LiveFollowRecord record = (LiveFollowRecord) fact;
            super.updateFact(individual, fact);
            OntologyUtils.updateDataTypeObject(individual, "liveId", record.liveId);
            OntologyUtils.updateDataTypeObject(individual, "message", record.message);
            OntologyUtils.updateDataTypeObject(individual, "type", record.type);
            OntologyUtils.updateObjectTypeObject(individual, "hasTime", record.beginTime);
            return true;
        }
    }
}
