package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

/**
 * The DAO for metis intent facts; it keeps no properties of its own, so its steps are BaseFactDao's.
 */
public class MetisIntentDao extends BaseFactDao {
}
