package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.ScenicOrderFact;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that ScenicOrderFact writes to and reads from its ontology individual.
 */
public class ScenicOrderInfo extends DataObject {
    public String areaName;
    public AudioGuide audioGuide;
    public String cityName;
    public Integer count;
    public String extendMemberId;
    public Boolean gotAudioData;
    public String jiKePoiId;
    public String openId;
    public Long orderExpireTime;
    public Long orderTravelTime;
    public String sceneryAddress;
    public String sceneryImg;
    public String sceneryName;
    public String ticketType;
    public String travelers;
    public String orderNo;
    public Long orderCreateTime;
    public Integer orderStatus;
    public String sceneryPoiId;
    public String attractionInfo;
    public Boolean attractionFlag;

    @Override
    public BaseFactDao getDao() {
        return new ScenicOrderFact();
    }
}
