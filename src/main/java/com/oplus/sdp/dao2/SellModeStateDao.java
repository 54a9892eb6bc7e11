package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

/**
 * The DAO for sell mode state facts; it keeps no properties of its own, so its steps are
 * BaseFactDao's.
 */
public class SellModeStateDao extends BaseFactDao {
}
