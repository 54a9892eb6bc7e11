package com.oplus.sdp.om;

import com.oplus.sdp.dao2.WeatherAlertInfoDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * One weather alert row as read from the weather provider; a list of these is written under the
 * current weather individual's hasNewWeatherWarnings property.
 */
public class AlertData extends DataObject {
    public Boolean isValid;
    public String alertKey;
    public String eventWeatherType;
    public Integer alertLevel;
    public Long updateTime;
    public Integer isManualCancel;
    public String alertDescription;

    /** For reading an alert back from its individual. */
    public AlertData() {
    }

    public AlertData(Boolean isValid, String alertKey, String eventWeatherType, Integer alertLevel,
            Long updateTime, Integer isManualCancel, String alertDescription) {
        this.isValid = isValid;
        this.alertKey = alertKey;
        this.eventWeatherType = eventWeatherType;
        this.alertLevel = alertLevel;
        this.updateTime = updateTime;
        this.isManualCancel = isManualCancel;
        this.alertDescription = alertDescription;
    }

    @Override
    public BaseFactDao getDao() {
        return new WeatherAlertInfoDao();
    }
}
