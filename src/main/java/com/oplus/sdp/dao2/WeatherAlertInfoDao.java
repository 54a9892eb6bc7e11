package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

/**
 * The DAO for weather alert info facts; it keeps no properties of its own, so its steps are BaseFactDao's.
 */
public class WeatherAlertInfoDao extends BaseFactDao {
}
