/*
 * Declares reading all WifiStateInfo entries and a timestamp-based deleteBefore.
 */
package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.entity.WifiStateInfo;

public interface WifiStateDao {
    void deleteBefore(long timestamp);

    WifiStateInfo[] getAll();
}
