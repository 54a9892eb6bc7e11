package com.oplus.sdp.model;

import com.oplus.sdp.dao2.WorkingDayDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that WorkingDayDao writes to and reads from its ontology individual.
 */
public class WorkingDay extends DataObject {
    public Integer dayOfWeek;
    public Boolean isHolidayWeekends;
    public Boolean isOfficialHoliday;
    public Boolean isWorkingDay;
    public Boolean isWorkingWeekends;

    @Override
    public BaseFactDao getDao() {
        return new WorkingDayDao();
    }
}
