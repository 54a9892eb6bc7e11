package com.oplus.sdp.model;

import com.oplus.sdp.dao2.WifiMapper;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that WifiMapper writes to and reads from its ontology individual.
 */
public class WifiFact extends DataObject {
    public Boolean hasAPHotspotState;
    public BooleanValue isWifiConnected;
    public BooleanValue isWifiOn;
    public String wifiSsid;

    @Override
    public BaseFactDao getDao() {
        return new WifiMapper();
    }
}
