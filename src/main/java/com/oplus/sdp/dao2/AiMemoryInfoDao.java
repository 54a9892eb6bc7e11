package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.facts.PoiLocation;
import com.oplus.sdp.model.AiMemoryInfo;
import com.oplus.sdp.model.TimeRange;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import org.apache.jena.ontology.Individual;

/**
 * The DAO for ai memory info facts: the remind flag, memory id, scene type and creation time are
 * data properties, the valid time range and the location object properties.
 */
public class AiMemoryInfoDao extends BaseFactDao {
    @Override
    public boolean addProperty(Individual individual, DataObject fact) {
        AiMemoryInfo info = (AiMemoryInfo) fact;
        super.addProperty(individual, fact);
        OntologyUtils.addDataTypeObject(individual, "remindEnable", info.remindEnable);
        OntologyUtils.addDataTypeObject(individual, "memoryId", info.memoryId);
        OntologyUtils.addDataTypeObject(individual, "sceneType", info.sceneType);
        OntologyUtils.addDataTypeObject(individual, "createdTime", info.createdTime);
        OntologyUtils.addObjectTypeObject(individual, "hasTimeRange", info.timeRange);
        OntologyUtils.addObjectTypeObject(individual, "hasLocation", info.location);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject fact) {
        AiMemoryInfo info = (AiMemoryInfo) fact;
        super.getFact(individual, fact);
        info.remindEnable = OntologyUtils.getIntDataTypeObject(individual, "remindEnable");
        info.memoryId = OntologyUtils.getStringDataTypeObject(individual, "memoryId");
        info.sceneType = OntologyUtils.getStringDataTypeObject(individual, "sceneType");
        info.createdTime = OntologyUtils.getLongDataTypeObject(individual, "createdTime");
        info.timeRange = (TimeRange) OntologyUtils.getObjectTypeObject(individual, "hasTimeRange");
        info.location = (PoiLocation) OntologyUtils.getObjectTypeObject(individual, "hasLocation");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        AiMemoryInfo info = (AiMemoryInfo) fact;
        super.updateFact(individual, fact);
        OntologyUtils.updateDataTypeObject(individual, "remindEnable", info.remindEnable);
        OntologyUtils.updateDataTypeObject(individual, "memoryId", info.memoryId);
        OntologyUtils.updateDataTypeObject(individual, "sceneType", info.sceneType);
        OntologyUtils.updateDataTypeObject(individual, "createdTime", info.createdTime);
        OntologyUtils.updateObjectTypeObject(individual, "hasTimeRange", info.timeRange);
        OntologyUtils.updateObjectTypeObject(individual, "hasLocation", info.location);
        return true;
    }
}
