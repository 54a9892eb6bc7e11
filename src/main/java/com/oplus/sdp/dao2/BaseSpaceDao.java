package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

/**
 * Base of HomeSpaceDao; it keeps no properties of its own, so its steps are BaseFactDao's.
 */
public class BaseSpaceDao extends BaseFactDao {
}
