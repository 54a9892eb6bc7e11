package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.WifiStateInfo;

public final class WifiStateInfoInserter extends com.oplus.sdp.k1.h {
    public WifiStateInfoInserter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase, 1);
    }

    @Override
    public final String b() {
        // An id of 0 becomes NULL through nullif and gets a generated id; any other id is inserted
        // as given.
        return "INSERT OR ABORT INTO `WifiStateInfo` (`id`,`ssid`,`bssid`,`isOn`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object obj) {
        WifiStateInfo wifiStateInfo = (WifiStateInfo) obj;
        statement.D(1, wifiStateInfo.id);
        if (wifiStateInfo.ssid == null) {
            statement.b0(2);
        } else {
            statement.m(2, wifiStateInfo.ssid);
        }
        if (wifiStateInfo.bssid == null) {
            statement.b0(3);
        } else {
            statement.m(3, wifiStateInfo.bssid);
        }
        statement.D(4, wifiStateInfo.isOn);
        statement.D(5, wifiStateInfo.timeStamp);
    }
}
