package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.UsualRoutineDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that UsualRoutineDao writes to and reads from its ontology individual.
 */
public class UsualRoutineFact extends DataObject {
    public TimeSpan time;

    @Override
    public BaseFactDao getDao() {
        return new UsualRoutineDao();
    }
}
