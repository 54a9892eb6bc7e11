/*
 * Binds a WifiStateInfo into Room's reusable INSERT OR ABORT statement, writing ssid, bssid,
 * on-state and timestamp. The entity's own id is bound, so 0 becomes NULL through nullif and an id
 * is assigned. A nonzero id is stored as given, and a conflicting id aborts the insert with an
 * exception.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.contextaware.persistent.entity.WifiStateInfo;

public final class WifiStateInfoInserter extends androidx.room.EntityInsertionAdapter {
    public WifiStateInfoInserter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `WifiStateInfo` (`id`,`ssid`,`bssid`,`isOn`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        WifiStateInfo wifiStateInfo = (WifiStateInfo) obj;
        statement.bindLong(1, wifiStateInfo.id);
        // A null ssid or bssid goes through bindNull, because Android's bindString rejects a null
        // value.
        if (wifiStateInfo.ssid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, wifiStateInfo.ssid);
        }
        if (wifiStateInfo.bssid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, wifiStateInfo.bssid);
        }
        statement.bindLong(4, wifiStateInfo.isOn);
        statement.bindLong(5, wifiStateInfo.timeStamp);
    }
}
