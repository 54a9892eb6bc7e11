package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

/**
 * Adds nothing to BaseFactDao; the state DAOs (Bluetooth, Wi-Fi, mobile data) and SharedDao
 * extend it and write their own properties.
 */
public class BaseDao extends BaseFactDao {
}
