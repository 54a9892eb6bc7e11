package com.oplus.sdp.model;

import com.oplus.sdp.dao2.HealthAppDataDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that HealthAppDataDao writes to and reads from its ontology individual.
 */
public class HealthFactHolder extends DataObject {
    public Integer dailyTotalSteps;
    public Integer goalSteps;
    public Integer hasSleepEvent;
    public Integer hasSleepReminder;
    public DeviceEvent hasStepRanking;
    public DeviceEvent hasWeeklyRecord;
    public DeviceEvent needSyncWithWechat;
    public Long sleepReminderTimestamp;
    public Boolean stepGoalAchieved;
    /** Status of the health data source, read by recommend2.PhoneDataCollect (2 = available). */
    public Integer status;

    @Override
    public BaseFactDao getDao() {
        return new HealthAppDataDao();
    }
}
