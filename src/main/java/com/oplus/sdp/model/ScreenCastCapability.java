package com.oplus.sdp.model;

import com.oplus.sdp.dao2.ScreenCastCapabilityDao;
import com.oplus.sdp.fact.HostDeviceFact;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that ScreenCastCapabilityDao writes to and reads from its ontology individual.
 */
public class ScreenCastCapability extends HostDeviceFact {
    public Boolean isSupportMiraCast;
    public Boolean isSupportVideoRelay;

    @Override
    public BaseFactDao getDao() {
        return new ScreenCastCapabilityDao();
    }
}
