package com.oplus.sdp.entity;

import com.oplus.sdp.dao2.SmartCarDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that SmartCarDao writes to and reads from its ontology individual.
 */
public class SmartCar extends DataObject {
    public String carId;
    public Integer insideTemperature;
    public String introduction;
    public Boolean isActivateCarManager;
    public Boolean isBindCarKey;
    public Boolean isCarModel;
    public Integer outsideTemperature;
    public Integer status;

    @Override
    public BaseFactDao getDao() {
        return new SmartCarDao();
    }
}
