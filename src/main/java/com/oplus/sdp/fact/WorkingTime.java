package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.WorkingTimeDao;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that WorkingTimeDao writes to and reads from its ontology individual.
 */
public class WorkingTime extends UsualRoutineFact {
    public int startTimeType;
    public int endTimeType;

    @Override
    public BaseFactDao getDao() {
        return new WorkingTimeDao();
    }
}
