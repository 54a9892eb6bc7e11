package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.HumanDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

import java.util.List;

/**
 * A fact that HumanDao writes to and reads from its ontology individual.
 */
public class UserFact extends DataObject {
    public Integer accurateLocationType;
    public Integer age;
    public Boolean alarmUpdated;
    public List<DataObject> anniversaryList;
    public List<DataObject> appPreference;
    public List<DataObject> birthDayList;
    public TimeSpan carPrepareTime;
    public List<DataObject> countDownList;
    public List<DataObject> course;
    public ScheduleFact future;
    public List<DataObject> holidayList;
    public Integer nearbyHome;
    public Integer nearbyOffice;
    public List<DataObject> nextDayCourse;
    public Long nextScheduleTime;
    public List<DataObject> odinLabel;
    public Long openLabel;
    public ScheduleFact previous;
    public Integer scheduleNum;
    public Boolean scheduleUpdated;
    public ScheduleFact scheduledActivity;
    public SleepTimeFact sleepTime;
    public UserAddressFact userAddress;
    public UserIdFact userId;
    public WorkingTime workTime;

    @Override
    public BaseFactDao getDao() {
        return new HumanDao();
    }

    @Override
    public String getOntologyClassName() {
        return "User";
    }
}
