package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.SleepTimeMapper;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that SleepTimeMapper writes to and reads from its ontology individual.
 */
public class SleepTimeFact extends UsualRoutineFact {
    @Override
    public BaseFactDao getDao() {
        return new SleepTimeMapper();
    }

    @Override
    public String getOntologyClassName() {
        return "SleepTime";
    }
}
