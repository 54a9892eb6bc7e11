package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

/**
 * The DAO for user id facts; it keeps no properties of its own, so its steps are BaseFactDao's.
 */
public class UserIDDao extends BaseFactDao {
}
