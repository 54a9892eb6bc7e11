package com.oplus.sdp.model;

import com.oplus.sdp.dao2.AiMemoryInfoDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.facts.PoiLocation;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * One order the AI memory app remembers (group buying, scenic spot ticket, hotel or movie), as the
 * memory share provider reports it: whether it may be reminded of, its memory id, the scene it
 * belongs to, when it was created, the time it is valid for and where it takes place.
 * AiMemoryInfoDao maps it to and from its individual.
 */
public class AiMemoryInfo extends DataObject {

    public Integer remindEnable;

    public String memoryId;

    public String sceneType;

    public Long createdTime;

    public TimeRange timeRange;

    public PoiLocation location;

    @Override
    public BaseFactDao getDao() {
        return new AiMemoryInfoDao();
    }

    @Override
    public String toString() {
        return "AiMemoryInfo(remindEnable=" + remindEnable + ", memoryId=" + memoryId + ", sceneType=" + sceneType
                + ", createdTime=" + createdTime + ", timeRange=" + timeRange + ", location=" + location + ')';
    }
}
