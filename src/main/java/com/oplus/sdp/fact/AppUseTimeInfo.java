package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.AppUseTimeFact;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that AppUseTimeFact writes to and reads from its ontology individual.
 */
public class AppUseTimeInfo extends DataObject {
    public Boolean isAppUseTimeSwitchOn;
    public UseTimeRecord useTimeDaily;
    public UseTimeRecord useTimeWeekly;

    @Override
    public BaseFactDao getDao() {
        return new AppUseTimeFact();
    }
}
