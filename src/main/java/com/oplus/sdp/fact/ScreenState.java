package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.ScreenStateDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.model.BooleanValue;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * The host device's screen state: whether the screen is on and whether it is locked.
 */
public class ScreenState extends DataObject {
    public BooleanValue<Boolean> isScreenOn;
    public BooleanValue<Boolean> isScreenLocked;

    @Override
    public BaseFactDao getDao() {
        return new ScreenStateDao();
    }
}
